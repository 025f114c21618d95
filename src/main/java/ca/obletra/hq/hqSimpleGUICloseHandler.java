/*
 * Tells the game client the player quit when the game window starts closing; the JFrame default
 * close then hides the frame.
 */
package ca.obletra.hq;

import ca.obletra.hardquor.hardquorGameClient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class hqSimpleGUICloseHandler extends WindowAdapter {

	public hardquorGameClient gameClient;

	public hqSimpleGUICloseHandler(hardquorGameClient gameClient) {
		this.gameClient = gameClient;
	}

	public void windowClosing(WindowEvent e) {
		gameClient.gameQuit();
	}
}
