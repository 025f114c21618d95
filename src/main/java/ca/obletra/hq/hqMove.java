/*
 * Holds one move: a walk from a source square to a target square, or a wall described by four
 * squares a1, a2, b1, b2. The two-square constructor sets type to WALK, the four-square one to
 * WALL, and the no-argument one to NONE. The direction helpers compare a1 with b1 to tell which
 * side of each wall square faces the other.
 */
package ca.obletra.hq;

public class hqMove implements Cloneable {
  public static final int WALL=0,WALK=1,NONE=2;
  
  private hqBoardSquare source;
  private hqBoardSquare target;
  private hqBoardSquare a1;
  private hqBoardSquare a2;
  private hqBoardSquare b1;
  private hqBoardSquare b2;
  private int type;

  public hqMove(hqBoardSquare source, hqBoardSquare target) {
    this.source=source;
    this.target=target;
    type=WALK;
    a1=null;
    a2=null;
    b1=null;
    b2=null;
  }

  /**
   * Calls clone on each square that is set and copies the type; squares that are unset stay null,
   * as the no-argument constructor leaves them.
   */
  public Object clone() {
    hqMove dolly = new hqMove();
    if (source!=null) dolly.source = (hqBoardSquare) source.clone();
    if (target!=null) dolly.target = (hqBoardSquare) target.clone();
    if (a1!=null) dolly.a1 = (hqBoardSquare) a1.clone();
    if (a2!=null) dolly.a2 = (hqBoardSquare) a2.clone();
    if (b1!=null) dolly.b1 = (hqBoardSquare) b1.clone();
    if (b2!=null) dolly.b2 = (hqBoardSquare) b2.clone();
    dolly.type=type;
    
    return dolly;
  }

  public hqMove() {
    source=null;
    target=null;
    a1=null;
    a2=null;
    b1=null;
    b2=null;
    type=NONE;
  }
  
  public hqBoardSquare source() {
    return source;
  }
  
  public hqBoardSquare target() {
    return target;
  }

  public hqMove(hqBoardSquare a1, hqBoardSquare a2, hqBoardSquare b1, hqBoardSquare b2) {
    this.a1 = a1;
    this.a2 = a2;
    this.b1 = b1;
    this.b2 = b2;
    
    type = WALL;
    source=null;
    target=null;
  }
  
  public hqBoardSquare a1() {
    return a1;
  }

  public hqBoardSquare a2() {
    return a2;
  }

  public hqBoardSquare b1() {
    return b1;
  }

  public hqBoardSquare b2() {
    return b2;
  }

  public int type() {
    return type;
  }
  
  /**
   * Meaningful only for wall moves, where a1 and b1 are set. x is tested first, so a1.x 5 against
   * b1.x 4 gives a difference of 1 and DIR_LEFT; y is compared only when neither x test matches,
   * and squares not one step apart give DIR_NONE.
   */
  public int getDirectionA() {
    if (a1().x() - b1().x() == 1)
      return hqBoard.DIR_LEFT;
    else if (a1().x() - b1().x() == -1)
      return hqBoard.DIR_RIGHT;
    else if (a1().y() - b1().y() == 1)
      return hqBoard.DIR_BELOW;
    else if (a1().y() - b1().y() == -1)
      return hqBoard.DIR_ABOVE;
      
    return hqBoard.DIR_NONE;
  }

  //the opposite side of getDirectionA
  public int getDirectionB() {
    // Same tests as getDirectionA with each answer swapped, so an x difference of 1 gives
    // DIR_RIGHT here.
    if (a1().x() - b1().x() == 1)
      return hqBoard.DIR_RIGHT;
    else if (a1().x() - b1().x() == -1)
      return hqBoard.DIR_LEFT;
    else if (a1().y() - b1().y() == 1)
      return hqBoard.DIR_ABOVE;
    else if (a1().y() - b1().y() == -1)
      return hqBoard.DIR_BELOW;
      
    return hqBoard.DIR_NONE;
  }
  
  public String toString() {
    // The text is left as "UNDEFINED MOVE" for type NONE.
    String s = "UNDEFINED MOVE";

    if (type == WALL)
      s = "WALL: "+" A = "+a1+" , "+a2+" B = "+b1+" , "+b2;
    else if (type == WALK)
      s = "WALK: "+" SOURCE = "+source+" TARGET = "+target;

    return s;
  }
}
