/*
 * Holds one board cell: its fixed coordinates, its occupant and the state of its four sides,
 * indexed by hqBoard direction codes. hqBoard reads and edits these squares to walk players and
 * place walls, and clones them when it copies itself. Each setter returns the value it replaced.
 */
package ca.obletra.hq;

//OBLETRA HARDQUOR BOARD SQUARE CLASS
public class hqBoardSquare implements Cloneable {
  
  //Square contents & coordinates
  private int adjacent[];
  /**
   * Set only by the constructors, so hqBoard can index its grid from a square.
   */
  private int x;
  private int y;
  private int occupant;

  // constructor
  public hqBoardSquare(int x, int y, int above, int right, int below, int left){
    this.x = x;
    this.y = y;
    // Indexed by hqBoard.DIR_ABOVE..DIR_LEFT. Each side holds ADJACENT_YES, ADJACENT_WALL or
    // ADJACENT_OUT.
    adjacent = new int[hqBoard.DIR_TOTAL];
    adjacent[hqBoard.DIR_ABOVE]=above;
    adjacent[hqBoard.DIR_RIGHT]=right;
    adjacent[hqBoard.DIR_BELOW]=below;
    adjacent[hqBoard.DIR_LEFT]=left;
    // Every square starts empty; hqBoard sets the occupant itself.
    occupant = hqBoard.PLAYER_NONE;
  }
  
  // empty constructor used by the clone method
  public hqBoardSquare() {}
  
  // CLONE METHOD
  public Object clone() {    
    hqBoardSquare dolly = new hqBoardSquare();
    dolly.x = x;
    dolly.y = y;
    dolly.occupant = occupant;
    // A new array, so walls set on a cloned board leave this square unchanged.
    dolly.adjacent = new int[adjacent.length];
    for (int d=0; d<adjacent.length; d++)
      dolly.adjacent[d] = adjacent[d];
    return dolly;
  }
  
  //Getters and Setters for Square Contents
  public int setOccupant(int newOccupant) {int oldOccupant = occupant; occupant = newOccupant; return oldOccupant;}
  public int occupant() {return occupant;}
  public int x() {return x;}
  public int y() {return y;}
  
  public int left() {return adjacent[hqBoard.DIR_LEFT];}
  public int right() {return adjacent[hqBoard.DIR_RIGHT];}
  public int above() {return adjacent[hqBoard.DIR_ABOVE];}
  public int below() {return adjacent[hqBoard.DIR_BELOW];}
  public int getAdjacent(int direction) {return adjacent[direction];}


  public int setAbove(int newAbove) {int oldAbove = adjacent[hqBoard.DIR_ABOVE]; adjacent[hqBoard.DIR_ABOVE] = newAbove; return oldAbove;}
  public int setRight(int newRight) {int oldRight = adjacent[hqBoard.DIR_RIGHT]; adjacent[hqBoard.DIR_RIGHT] = newRight; return oldRight;}
  public int setBelow(int newBelow) {int oldBelow = adjacent[hqBoard.DIR_BELOW]; adjacent[hqBoard.DIR_BELOW] = newBelow; return oldBelow;}
  public int setLeft(int newLeft) {int oldLeft = adjacent[hqBoard.DIR_LEFT]; adjacent[hqBoard.DIR_LEFT] = newLeft; return oldLeft;}
  /**
   * The direction must be 0 to 3, or the array access throws.
   */
  public int setAdjacent(int direction, int newAdjacent) {int oldAdjacent = adjacent[direction]; adjacent[direction] = newAdjacent; return oldAdjacent;}
  
  public String toString() {
    // Gives "(x,y)", for example "(4,0)".
    return "("+x+","+y+")";
  }
}
