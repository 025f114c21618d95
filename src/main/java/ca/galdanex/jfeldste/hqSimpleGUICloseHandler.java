/*
 * Closing a game window tells its game client the player quit; the process keeps running and the
 * lobby stays open.
 */
package ca.galdanex.jfeldste;

import ca.obletra.hardquor.hardquorGameClient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class hqSimpleGUICloseHandler extends WindowAdapter {
    
    public hardquorGameClient gameClient;
    
    public hqSimpleGUICloseHandler(hardquorGameClient gameClient){
        this.gameClient = gameClient;
    }
    
    public void windowClosing(WindowEvent e){
        gameClient.gameQuit();
    }
}
