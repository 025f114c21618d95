/*
 * Drives the Swing game window against the simple server. A raw Peer plays the opponent while a
 * Lobby clicks through the lobby window. The board is read from hqGUI's static imagePanel field to
 * see walks and walls land. The first test runs a whole session: invite, a walk, walls in both
 * square orders, chat, and closing. The second passes both orders of a wall to hqGUI.notifyMove
 * and checks which square carries the flag.
 */
package ca.galdanex.jfeldste;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.obletra.hardquor.Lobby;
import ca.obletra.hardquor.Peer;
import ca.obletra.hardquor.Servers;

import java.awt.TextArea;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;

public class hqGUITest {
	/** the board of the newest game window */
	private static hqImagePanel board() throws Exception {
		// A private static field read by reflection; get(null) works only because the field is
		// static.
		Field board = hqGUI.class.getDeclaredField("imagePanel");
		board.setAccessible(true);
		return (hqImagePanel) board.get(null);
	}

	@Test
	public void movesWallsAndChatFromTheServer() throws Exception {
		Servers.simple();
		Peer peer = Peer.login(5309, "jfPeer");
		hqSimpleClientWindow window = new hqSimpleClientWindow();
		Lobby lobby = new Lobby(window);
		lobby.login("jfUser");
		// The peer invites as player 0, so it moves first and the window answers.
		peer.send("GAMEINVITE 0 jfUser");
		lobby.accept();
		String game = peer.expect("GAMESTART").split(" ")[1];
		Window gameWindow = lobby.game();
		final hqImagePanel board = board();

		peer.send("GAMEMOVE " + game + " 4,0 4,1");
		peer.expectLine("GAMEMOVE " + game + " 4,0 4,1");
		// The window changes only after the server relays the move, so the check polls through
		// waitFor instead of asserting once.
		Lobby.waitFor(new Callable() { public Object call() { return Boolean.valueOf(board.p1y == 1); } });

		// the gap right of column 3 beside screen row 2: this client's own order
		Lobby.click(board, 299, 206);
		peer.expectLine("GAMEMOVE " + game + " 3,8 3,7 4,8 4,7");
		// The wall's flag sits on the square with the smaller x and the larger y, here 3,8, on its
		// bottom side.
		Lobby.waitFor(new Callable() { public Object call() { return Boolean.valueOf(board.walls[3][8].getBottom()); } });

		// a wall between rows 2 and 3 over columns 3 and 4, in AIUser's order
		peer.send("GAMEMOVE " + game + " 4,2 3,2 4,3 3,3");
		Lobby.waitFor(new Callable() { public Object call() { return Boolean.valueOf(board.walls[3][3].getRight()); } });
		// The first square listed, 4,2, gets no flag: the flag follows the wall's place, not the
		// order of its squares.
		assertFalse(board.walls[4][2].getRight());

		peer.send("SPEAK " + game + " hello jfUser");
		final TextArea messages = (TextArea) Lobby.find(gameWindow, TextArea.class).get(0);
		Lobby.waitFor(new Callable() { public Object call() { return Boolean.valueOf(messages.getText().contains("jfPeer: hello jfUser")); } });

		Lobby.close(gameWindow);
		// Closing the window must tell the server that the user quit the game.
		peer.expectLine("GAMEQUIT " + game + " jfUser");
	}

	@Test
	public void aWallInEitherOrderFlagsItsTopLeftSquare() throws Exception {
		// as AIUser sends it, then as this client's MouseHandler does
		new hqGUI(null, 0).notifyMove(new int[] {4, 9}, new int[] {3, 9}, new int[] {4, 10}, new int[] {3, 10});
		assertTrue(board().walls[3][10].getRight());
		new hqGUI(null, 0).notifyMove(new int[] {3, 10}, new int[] {4, 10}, new int[] {3, 9}, new int[] {4, 9});
		assertTrue(board().walls[3][10].getRight());

		new hqGUI(null, 0).notifyMove(new int[] {2, 3}, new int[] {2, 4}, new int[] {3, 3}, new int[] {3, 4});
		assertTrue(board().walls[2][4].getBottom());
		new hqGUI(null, 0).notifyMove(new int[] {2, 4}, new int[] {2, 3}, new int[] {3, 4}, new int[] {3, 3});
		assertTrue(board().walls[2][4].getBottom());
	}
}
