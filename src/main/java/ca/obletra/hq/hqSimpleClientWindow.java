/*
 * Top-level frame holding one hqSimpleClientPanel; main creates it at 550 by 500 and shows it.
 */
package ca.obletra.hq;

import javax.swing.JFrame;

public class hqSimpleClientWindow extends JFrame {

	public hqSimpleClientWindow() {
		getContentPane().add(new hqSimpleClientPanel(this));
		setSize(550,500);
		setTitle("HQ CLIENT");
	}

	public static void main(String[] args) {
		hqSimpleClientWindow window = new hqSimpleClientWindow();
		window.show();
	}
}
