/*
 * Game window for one match: it holds an hqSimpleGUIpanel, passes both one-move and two-move
 * notices to it for redrawing, and prints errors, chat, turns and winners to standard output.
 * Closing the window calls gameQuit on the game client, while a quit notice only hides the window.
 */
package ca.obletra.hq;

import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorUserGame;

import javax.swing.JFrame;

public class hqSimpleGUI extends JFrame implements hardquorUserGame {

	private hqSimpleGUIpanel gamePanel;

	public hqSimpleGUI(hardquorGameClient gameClient, int playerNumber) {

		setTitle("HARDQUOR");
		setSize(415,520);
		setLocation(50,50);

		gamePanel = new hqSimpleGUIpanel(gameClient);
		getContentPane().add(gamePanel);
		addWindowListener(new hqSimpleGUICloseHandler(gameClient));

		// Shown at the end of the constructor, once the panel and close handler are in place.
		setVisible(true);
	}

	public void notifyError(int errorCode) {
		System.out.println("error # " + errorCode);
	}

	public void notifyMove(int[] source, int[] target) {
		gamePanel.notifyMove(source, target);
	}

	public void notifyMove(int[] firstSource, int[] firstTarget, int[] secondSource, int[] secondTarget) {
		gamePanel.notifyMove(firstSource, firstTarget, secondSource, secondTarget);
	}

	public void notifySpeak(String user, String comment) {
		System.out.println(user + ":" + comment);
	}

	public void notifyTurn() {
		System.out.println("turn");
	}

	public void notifyWinner(String winnerName) {
		System.out.println("winner " + winnerName);
	}

	public void notifyQuit(String user) {
		setVisible(false);
	}
}
