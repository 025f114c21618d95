/*
 * Closing the lobby window disconnects the shared hardquorClient, then ends the JVM with status 0,
 * which closes any game windows too.
 */
package ca.obletra.hq;

import ca.obletra.hardquor.hardquorClient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class hqSimpleClientWindowCloseHandler extends WindowAdapter {

	private hardquorClient gameLogic;

	public hqSimpleClientWindowCloseHandler(hardquorClient gameLogic) {
		this.gameLogic = gameLogic;
	}

	public void windowClosing(WindowEvent e) {
		gameLogic.disconnect();
		System.exit(0);
	}
}
