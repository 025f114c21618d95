/*
 * Entry point: main builds a 550 by 500 lobby window holding one client panel and shows it.
 */
package ca.galdanex.jfeldste;

import javax.swing.JFrame;

public class hqSimpleClientWindow extends JFrame {

    public hqSimpleClientWindow() {
        super();
        getContentPane().add(new hqSimpleClientPanel(this));
        setSize(550, 500);
        setTitle("JFELDSTE CLIENT");
    }

    public static void main(String[] args) {
        hqSimpleClientWindow window = new hqSimpleClientWindow();
        window.show();
    }
}
