/*
 * Closing the lobby window disconnects the client and then ends the whole process with
 * System.exit, closing any open game windows too.
 */
package ca.galdanex.jfeldste;

import ca.obletra.hardquor.hardquorClient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class hqSimpleClientWindowCloseHandler extends WindowAdapter {

    private hardquorClient gameLogic;

    public hqSimpleClientWindowCloseHandler(hardquorClient gameLogic) {
        super();

        this.gameLogic = gameLogic;
    }

    public void windowClosing(WindowEvent event) {
        gameLogic.disconnect();
        System.exit(0);
    }
}
