/*
 * Drives the simple client window through Lobby helpers against a Peer and checks each line the
 * peer receives. It covers lobby chat both ways, a game request, a step and a wall made by
 * clicking the board, and closing the game window.
 */
package ca.obletra.hq;

import static org.junit.Assert.assertTrue;

import ca.obletra.hardquor.Lobby;
import ca.obletra.hardquor.Peer;
import ca.obletra.hardquor.Servers;
import ca.obletra.hardquor.hardquorSmartTextArea;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JFrame;

import org.junit.Test;

public class hqSimpleClientWindowTest {
	@Test
	public void lobbyChatsRequestsAndTheBoardTakesClicks() throws Exception {
		Servers.simple();
		Peer peer = Peer.login(5309, "hqPeer");
		hqSimpleClientWindow window = new hqSimpleClientWindow();
		Lobby lobby = new Lobby(window);
		lobby.login("hqUser");

		lobby.speak("hi all");
		peer.expectLine("SPEAK 0 hqUser hi all");
		peer.send("SPEAK 0 hello hqUser");
		final hardquorSmartTextArea history = (hardquorSmartTextArea) Lobby.find(window, hardquorSmartTextArea.class).get(0);
		// Incoming chat is shown as "sender: text", so the history is polled until that line
		// appears.
		Lobby.waitFor(new Callable() { public Object call() { return Boolean.valueOf(history.getText().contains("hqPeer: hello hqUser")); } });

		lobby.request("hqPeer");
		String game = peer.accept();
		JFrame gameWindow = (JFrame) lobby.game();
		Component board = gameWindow.getContentPane().getComponent(0);

		// the square 4,1, then the gutter right of column 2 in rows 5 and 4
		Lobby.click(board, 225, 425);
		peer.expectLine("GAMEMOVE " + game + " 4,0 4,1");
		peer.send("GAMEMOVE " + game + " 4,10 4,9");
		peer.expectLine("GAMEMOVE " + game + " 4,10 4,9");
		// Two clicks in the gutter right of column 2, at rows 5 and 4, together make one wall sent
		// as 2,4 2,5 3,4 3,5.
		Lobby.click(board, 165, 265);
		Lobby.click(board, 165, 305);
		peer.expectLine("GAMEMOVE " + game + " 2,4 2,5 3,4 3,5");

		Lobby.close(gameWindow);
		peer.expectLine("GAMEQUIT " + game + " hqUser");
		// Closing the window must both send GAMEQUIT and hide the frame.
		assertTrue(!gameWindow.isShowing());
	}
}
