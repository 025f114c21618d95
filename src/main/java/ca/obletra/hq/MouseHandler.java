/*
 * Turns mouse releases on the panel into game actions. Two fixed rectangles only print "undo!" or
 * "redo!". A click past a cell's drawn width or height, inside its pitch, is half of a wall: the
 * first such click remembers the cell, and a second click of the same kind sends a wall move. Any
 * other click sends a walk from the current player's square. halfWall, halfX and halfY carry the
 * pending half across events, and updateBoard must be called whenever the board is replaced.
 */
package ca.obletra.hq;

import ca.obletra.hardquor.hardquorBoard;
import ca.obletra.hardquor.hardquorGameClient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
  private hqSimpleGUIpanel panel;
  private hardquorGameClient gameClient;
  private hardquorBoard board;
  private static final int HALF_NONE = 0;
  private static final int HALF_VERTICAL = 2;
  private static final int HALF_HORIZONTAL = 1;
  /**
   * Pending wall kind, HALF_NONE when no first click is held; halfX and halfY are only meaningful
   * while it is set.
   */
  private int halfWall;
  private int halfX;
  private int halfY;
  
  public MouseHandler(hqSimpleGUIpanel panel, hardquorGameClient gameClient, hardquorBoard board)
  {
    this.panel = panel;
    this.gameClient = gameClient;
    this.board = board;
    halfWall = HALF_NONE;
  }
  
  public void mouseReleased(MouseEvent e){
    
    int pmx=e.getX();
    int pmy=e.getY();
    
    //UNDO
    if(pmx>=50&&pmx<=150&&pmy>=500&&pmy<=550){
      System.out.print("undo!\n\n");
    } // REDO
    else if(pmx>=250&&pmx<=350&&pmy>=500&&pmy<=550){
      System.out.print("redo!\n\n");
    } else {
      // otherwise on the board
      int x = (pmx-hqSimpleGUIpanel.START_X)/hqSimpleGUIpanel.SQUARE_WIDTH_TOTAL;
      // Screen rows grow downward, but board y grows upward, so row index 0 becomes y 10 and row
      // 10 becomes y 0.
      int y = 10-(pmy-hqSimpleGUIpanel.START_Y)/hqSimpleGUIpanel.SQUARE_HEIGHT_TOTAL;
      
      //if over 3/4 of cell, assume walls
      if ((pmx-hqSimpleGUIpanel.START_X)%hqSimpleGUIpanel.SQUARE_WIDTH_TOTAL > hqSimpleGUIpanel.SQUARE_WIDTH){
        // able to drag in vertical direction
        if (halfWall != HALF_VERTICAL){
          halfX = x;
          halfY = y;
          halfWall = HALF_VERTICAL;
        } else { //try and place the wall
          halfWall = HALF_NONE;
          // Sends the two clicked cells together with each one's right-hand neighbour.
          gameClient.tryMove(new int[]{x, y}, new int[]{halfX, halfY}, new int[]{x+1, y}, new int[]{halfX+1, halfY});
        }
      } else if ((pmy-hqSimpleGUIpanel.START_Y)%hqSimpleGUIpanel.SQUARE_HEIGHT_TOTAL > hqSimpleGUIpanel.SQUARE_HEIGHT) {
        if (halfWall != HALF_HORIZONTAL){
          halfX = x;
          halfY = y;
          halfWall = HALF_HORIZONTAL;
        } else { //try and place the wall
          halfWall = HALF_NONE;
          // Sends the two clicked cells together with each one's neighbour below (y-1).
          gameClient.tryMove(new int[]{x, y}, new int[]{halfX, halfY}, new int[]{x, y-1}, new int[]{halfX, halfY-1});
        }
      } else {
        // A walk click drops any pending half wall.
        halfWall = HALF_NONE;
        int[] playerLocation = board.getPlayerLocation(board.getTurn());
        gameClient.tryMove(playerLocation, new int[]{x,y});
      }               
    }
  }
  
  public void updateBoard(hardquorBoard board)
  {
    this.board = board;
  }
}
