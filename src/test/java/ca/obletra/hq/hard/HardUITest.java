package ca.obletra.hq.hard;

import static org.junit.Assert.assertEquals;

import ca.obletra.hardquor.Lobby;
import ca.obletra.hardquor.Peer;
import ca.obletra.hardquor.Servers;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

public class HardUITest {
	@Test
	public void clicksOnTheDefaultSkinWalkAndPlaceWallsAndEnterSpeaks() throws Exception {
		Servers.simple();
		Peer peer = Peer.login(5309, "hardPeer");
		hqSimpleClientWindow window = new hqSimpleClientWindow(null);
		Lobby lobby = new Lobby(window);
		lobby.login("hardUser");
		peer.send("GAMEINVITE 1 hardUser");
		lobby.accept();
		String game = peer.expect("GAMESTART").split(" ")[1];
		JFrame gameWindow = (JFrame) lobby.game();
		final Component board = gameWindow.getContentPane().getComponent(0);

		// hovering 4,1, a legal step, then 4,3, which is not: 4,3 is drawn as the empty 1,3 is
		Lobby.hover(board, 240, 490);
		Lobby.hover(board, 240, 390);
		final BufferedImage drawn = new BufferedImage(board.getWidth(), board.getHeight(), BufferedImage.TYPE_INT_RGB);
		Lobby.onSwing(new Runnable() { public void run() { board.paint(drawn.getGraphics()); } });
		assertEquals(drawn.getRGB(90, 390), drawn.getRGB(240, 390));

		// the square 4,1
		Lobby.click(board, 240, 490);
		peer.expectLine("GAMEMOVE " + game + " 4,0 4,1");
		peer.send("GAMEMOVE " + game + " 4,10 4,9");
		peer.expectLine("GAMEMOVE " + game + " 4,10 4,9");
		// the gap between rows 4 and 5 under column 3: the wall over columns 2 and 3
		Lobby.click(board, 180, 315);
		peer.expectLine("GAMEMOVE " + game + " 2,4 3,4 2,5 3,5");
		peer.send("GAMEMOVE " + game + " 4,9 4,8");
		peer.expectLine("GAMEMOVE " + game + " 4,9 4,8");
		// the gap between columns 5 and 6 beside row 7: the wall over rows 6 and 7
		Lobby.click(board, 315, 180);
		peer.expectLine("GAMEMOVE " + game + " 5,6 5,7 6,6 6,7");

		// Enter in the game window's field says its line in the game
		final JTextField comment = (JTextField) Lobby.find(gameWindow, JTextField.class).get(0);
		Lobby.onSwing(new Runnable() { public void run() {
			comment.setText("nice wall");
			comment.postActionEvent();
		} });
		peer.expectLine("SPEAK " + game + " hardUser nice wall");

		Lobby.close(gameWindow);
		peer.expectLine("GAMEQUIT " + game + " hardUser");
	}
}
