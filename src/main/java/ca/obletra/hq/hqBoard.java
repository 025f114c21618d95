package ca.obletra.hq;

import java.util.ArrayList;
import java.util.LinkedList;

//OBLETRA HARDQUOR BOARD CLASS
public class hqBoard {

  // STATICS
  // error codes for failed moves
  public static final int ERROR_NONE = 0;
  public static final int ERROR_PLAYER_BLOCKED = 1;
  public static final int ERROR_INVALID_MOVE = 2;
  public static final int ERROR_NOT_ADJACENT = 3;
  public static final int ERROR_WRONG_PLAYER = 4;
  public static final int ERROR_OCCUPIED_TARGET = 5;
  public static final int ERROR_INSUFFICIENT_WALLS = 6;
  public static final int ERROR_GAME_COMPLETE = 7;

  // occupants of squares
  public static final int PLAYER_WHITE = 0;
  public static final int PLAYER_BLACK = 1;
  public static final int PLAYER_TOTAL = 2;
  public static final int PLAYER_NONE = -1;
  
  // board dimensions
  public static final int BOARD_WIDTH = 9;
  public static final int BOARD_HEIGHT = 11;
  
  // number of walls to start
  public static final int START_WALLS = 10;
  
  // wall adjacency codes
  public static final int ADJACENT_WALL = 0;
  public static final int ADJACENT_YES = 1;
  public static final int ADJACENT_OUT = 2;
  
  // adjacency direction
  public static final int DIR_NONE = -1;
  public static final int DIR_ABOVE = 0;
  public static final int DIR_RIGHT = 1;
  public static final int DIR_BELOW = 2;
  public static final int DIR_LEFT = 3;
  public static final int DIR_TOTAL = 4;

  // dist board total
  public static final int TOO_FAR = BOARD_WIDTH*BOARD_HEIGHT*2;

  
  // INSTANCE VARIABLES
  // Board setup
  private hqBoardSquare board[][];            // two dimentional board of hqBoardSquare objects
  
  // Distance board (used in isLegalMove)
  private int distBoard[][];                                  // two dimensional board, holds ints
  
  // Player state variables
  private int[] playerWalls;                  // number of walls remaining for each player
  private hqBoardSquare[] playerLocation;     // array of hqBoardSquare objects that indicate player location
  private hqBoardSquare[][] playerFinish;     // array of row arrays of the
                                              // squares that end the game
  
  // Game State Variables
  private int turn;                           // who's turn is it? (PLAYER_WHITE or PLAYER_BLACK)
  private int winner;                         // who is the winner (will be PLAYER_NONE if it's still on)
  
  // CONSTRUCTOR
  // builds empty board
  public hqBoard() {
    
    // build board
    board = new hqBoardSquare[BOARD_WIDTH][BOARD_HEIGHT];
  
    // move through, setup adjacency
    for (int x=0; x<BOARD_WIDTH; x++){
      for (int y=0; y<BOARD_HEIGHT; y++){
  
        // setup adjacency
        int above = ADJACENT_YES;
        int right = ADJACENT_YES;
        int below = ADJACENT_YES;
        int left = ADJACENT_YES;
        
        // Rows 0 and 10 get walls between their squares, so a player cannot step sideways along a
        // start or finish row. The edge checks below then turn the outermost sides to
        // ADJACENT_OUT.
        if (y == 0 || y == BOARD_HEIGHT - 1) left = right = ADJACENT_WALL;
        if (x == 0) left = ADJACENT_OUT;
        if (x == BOARD_WIDTH - 1) right = ADJACENT_OUT;
        if (y == 0) below = ADJACENT_OUT;
        if (y == BOARD_HEIGHT - 1) above = ADJACENT_OUT;
        
        // create square an add to array
        board[x][y] = new hqBoardSquare(x,y,above,right,below,left);

      }
    }
    
    // setup player position
    playerLocation = new hqBoardSquare[PLAYER_TOTAL];
    
    // set original positions for players (one upper-middle, one lower-middle)
    playerLocation[0] = board[4][0];
    // Black starts on the top row, y = BOARD_HEIGHT - 1.
    playerLocation[1] = board[4][10];
    
    // apply occupancy to squares
    for (int p=0; p<PLAYER_TOTAL; p++) playerLocation[p].setOccupant(p);
    
    // initialize walls. each player gets the same number
    playerWalls = new int[PLAYER_TOTAL];
    for (int p=0; p<PLAYER_TOTAL; p++) playerWalls[p] = START_WALLS;
    
    // initialize finish positions
    playerFinish = new hqBoardSquare[PLAYER_TOTAL][];
    playerFinish[0] = new hqBoardSquare[BOARD_WIDTH];
    // White finishes on the top row and black on the bottom row, each on the row the other player
    // starts on.
    for (int i=0;i<BOARD_WIDTH;i++) playerFinish[0][i] = board[i][BOARD_HEIGHT-1];
    playerFinish[1] = new hqBoardSquare[BOARD_WIDTH];
    for (int i=0;i<BOARD_WIDTH;i++) playerFinish[1][i] = board[i][0];
    
    // set turn and winner
    turn = PLAYER_WHITE;
    winner = PLAYER_NONE;
  }
  
  // CONSTRUCTOR HELPER FUNCTION
  // empty constructor used by the clone method
  public hqBoard(boolean clone) {}
  
  // constructor takes in elements
  public hqBoard(hqBoardSquare[][] board, hqBoardSquare[] playerLocation, int[] playerWalls, int turn, int winner){
    
    // assign values
    this.board = board;
    this.playerLocation = playerLocation;
    this.playerWalls = playerWalls;
    this.turn = turn;
    this.winner = winner;
    
    // initialize finish positions
    playerFinish = new hqBoardSquare[PLAYER_TOTAL][];
    playerFinish[0] = new hqBoardSquare[BOARD_WIDTH];
    for (int i=0;i<BOARD_WIDTH;i++) playerFinish[0][i] = board[i][BOARD_HEIGHT-1];
    playerFinish[1] = new hqBoardSquare[BOARD_WIDTH];
    for (int i=0;i<BOARD_WIDTH;i++) playerFinish[1][i] = board[i][0];

  }
  
  // DUPLICATE FUNCTION
  // return a completly independent hqBoard
  public Object clone(){
    
    // clone everything
    hqBoard dolly = new hqBoard(true);
    dolly.board = new hqBoardSquare[board.length][board[0].length];
    for (int x=0; x<board.length; x++)
      for (int y=0; y<board[0].length; y++)
        dolly.board[x][y] = (hqBoardSquare) board[x][y].clone();
        
    //neet to individually set the player location equal the clones
    dolly.playerLocation = new hqBoardSquare[PLAYER_TOTAL];
    // Locations and finish rows are looked up again in the copied grid, because move() finds a
    // winner by comparing square references.
    for (int p=0; p<PLAYER_TOTAL; p++) dolly.playerLocation[p] = dolly.board[playerLocation[p].x()][playerLocation[p].y()];

    dolly.playerWalls = new int[PLAYER_TOTAL];
    for (int p=0; p<PLAYER_TOTAL; p++) dolly.playerWalls[p] = playerWalls[p];

    // retarget finish positions
    dolly.playerFinish = new hqBoardSquare[PLAYER_TOTAL][];
    for (int p=0; p<PLAYER_TOTAL; p++) {
      dolly.playerFinish[p] = new hqBoardSquare[playerFinish[p].length];
      for (int i=0; i<playerFinish[p].length; i++)
        dolly.playerFinish[p][i] = dolly.board[playerFinish[p][i].x()][playerFinish[p][i].y()];
    }

    // clone turn and winner
    dolly.turn = turn;
    dolly.winner = winner;
    return dolly;

  }
  
  
  //return an arraylist of empty hqBoardSquare objects (no hqPlayer objects)
  //that player is able to move to from the square they are on
  public ArrayList getPlayerMoves(hqBoardSquare playerLocation){

    ArrayList playerMoves = new ArrayList();
    ArrayList adjacentPlayers = new ArrayList();
    //get the first player and line it up for search
    adjacentPlayers.add(playerLocation);
    
    //schmancy searching of playable zone
    int playersCompleted = 0;
    
    while(playersCompleted<adjacentPlayers.size()){
      hqBoardSquare square = (hqBoardSquare)adjacentPlayers.get(playersCompleted);
      
      //get all available adjacent moves
      for (int d=0; d<DIR_TOTAL; d++){
        if (square.getAdjacent(d) == ADJACENT_YES){
          // ADJACENT_YES only appears where a neighbour exists, so this never steps off the grid.
          hqBoardSquare adjacentSquare = getSquareInDirection(d, square.x(), square.y());
          if (adjacentSquare.occupant() != PLAYER_NONE && !adjacentPlayers.contains(adjacentSquare))
            adjacentPlayers.add(adjacentSquare);
          else if (!playerMoves.contains(adjacentSquare) && !adjacentPlayers.contains(adjacentSquare))
            playerMoves.add(adjacentSquare);
        }
      }
      
      ++playersCompleted;
      
    }
    
    return playerMoves;
  }
  


  //given a direction and starting point, returns hqBoardSquare object in that direction
  private hqBoardSquare getSquareInDirection(int direction, int x, int y){
    // Directions outside DIR_ABOVE..DIR_LEFT give null.
    if (direction == DIR_ABOVE) return board[x][y+1];
    else if (direction == DIR_RIGHT) return board[x+1][y];
    else if (direction == DIR_BELOW) return board[x][y-1];
    else if (direction == DIR_LEFT) return board[x-1][y];
    else return null;
  }
  
  //returns the distBoard object in given direction
  private int getDistBoardInDirection(int direction, int x, int y){
    if (direction == DIR_ABOVE) return distBoard[x][y+1];
    else if (direction == DIR_RIGHT) return distBoard[x+1][y];
    else if (direction == DIR_BELOW) return distBoard[x][y-1];
    else if (direction == DIR_LEFT) return distBoard[x-1][y];
    else return -1;
  }
  
  //set distBoard in a given direction
  private void setDistBoardInDirection(int direction, int x, int y, int newValue){
    if (direction == DIR_ABOVE) distBoard[x][y+1] = newValue;
    else if (direction == DIR_RIGHT) distBoard[x+1][y] = newValue;
    else if (direction == DIR_BELOW) distBoard[x][y-1] = newValue;
    else if (direction == DIR_LEFT) distBoard[x-1][y] = newValue;
  }
  
  //fills a board with the distance between every square and a given set of important squares
  public int[][] getDistanceBoard(hqBoardSquare[] zeroDistance){
    // A new array is built on each call and also kept in the distBoard field, which the two
    // helpers above read and write.
    distBoard = new int[BOARD_WIDTH][BOARD_HEIGHT];
    for (int x=0; x<BOARD_WIDTH; x++)
      for (int y=0; y<BOARD_HEIGHT; y++)
        distBoard[x][y] = TOO_FAR;
        
    //initialize BFS process
    LinkedList bfsQueue = new LinkedList();
    
    //set passed in squares as 0
    for (int i=0; i<zeroDistance.length; i++){
      hqBoardSquare square = zeroDistance[i];
      distBoard[square.x()][square.y()] = 0;
      bfsQueue.addLast(square);
    }
    
    //move through queue and mark distances on squares
    while(!bfsQueue.isEmpty()){
      hqBoardSquare square = (hqBoardSquare)bfsQueue.removeFirst();
      int x = square.x();
      int y = square.y();
      // Breadth-first search. A square is set only while it still holds TOO_FAR, so each square is
      // queued once and ends up with its fewest steps to the nearest zero square. Occupants are
      // ignored. Example: with the top row as zero squares, the square just below is 1 unless a
      // wall lies between them.
      for (int d=0; d<DIR_TOTAL; d++){
        if (board[x][y].getAdjacent(d) == ADJACENT_YES &&
        getDistBoardInDirection(d, x, y) == TOO_FAR){
          setDistBoardInDirection(d, x, y, distBoard[x][y]+1);
          bfsQueue.addLast(getSquareInDirection(d, x, y));
        }
      }
    }
    
    return distBoard;
  }
  
  // string representation of a number, padded to three characters
  private String formatNum(int num){
    if (num>=100)
      return ""+num;
    else if (num>=10)
      return " "+num;
    else
      return "  "+num;
  }
  
  // check if a move is legal
  // if not, return the code indicating why the move is not legal
  public int isLegalMove(hqMove m)
  {
    // if game is won, report the game as complete
    if (winner != PLAYER_NONE) return ERROR_GAME_COMPLETE;
    
    // WALL PLACEMENT
    if (m.type() == hqMove.WALL) {
      
      // if player has insufficient walls
      if (playerWalls[turn] <= 0) return ERROR_INSUFFICIENT_WALLS;


      // check that a vertical wall is being placed
      if (m.a1().x() == m.b1().x()) {
        
        // make sure lines up in X axis
        if (m.a2().x() != m.b2().x()) return ERROR_INVALID_MOVE;
        
        // make sure is in same row
        if (m.a1().y() != m.a2().y()) return ERROR_INVALID_MOVE;
        if (m.b1().y() != m.b2().y()) return ERROR_INVALID_MOVE;
        
        // make sure is touching
        if (Math.abs(m.a1().x() - m.a2().x()) != 1) return ERROR_INVALID_MOVE;
        if (Math.abs(m.b1().x() - m.b2().x()) != 1) return ERROR_INVALID_MOVE;
      }
      
      // otherwise must be horizontal
      else {
        
        // make sure lines up in Y axis
        if (m.a1().y() != m.b1().y()) return ERROR_INVALID_MOVE;
        if (m.a2().y() != m.b2().y()) return ERROR_INVALID_MOVE;
        
        // make sure is in same column
        if (m.a1().x() != m.a2().x()) return ERROR_INVALID_MOVE;
        if (m.b1().x() != m.b2().x()) return ERROR_INVALID_MOVE;
        
        // make sure is touching
        if (Math.abs(m.a1().y() - m.a2().y()) != 1) return ERROR_INVALID_MOVE;
        if (Math.abs(m.b1().y() - m.b2().y()) != 1) return ERROR_INVALID_MOVE;
      }
      
      // find directions
      int directionA = m.getDirectionA();
      int directionB = m.getDirectionB();
      if (directionA == DIR_NONE || directionB == DIR_NONE) return ERROR_INVALID_MOVE;
      
      // make sure A and B both available
      if (board[m.a1().x()][m.a1().y()].getAdjacent(directionA) != ADJACENT_YES) return ERROR_INVALID_MOVE;
      if (board[m.b1().x()][m.b1().y()].getAdjacent(directionB) != ADJACENT_YES) return ERROR_INVALID_MOVE;
      if (board[m.a2().x()][m.a2().y()].getAdjacent(directionA) != ADJACENT_YES) return ERROR_INVALID_MOVE;
      if (board[m.b2().x()][m.b2().y()].getAdjacent(directionB) != ADJACENT_YES) return ERROR_INVALID_MOVE;
      
      // make a new board that has the move applied
      hqBoard dolly = (hqBoard) clone();
      dolly.move(m);
      
      // for each player, see if they can be blocked from finish line
      for (int p=0; p<PLAYER_TOTAL; p++) {
        
        // generate distance board
        int [][] result = dolly.getDistanceBoard(dolly.playerFinish[p]);
        
        // if current player is +ARBITRAILY+ far from finish, blocked
        if (result[dolly.playerLocation[p].x()][dolly.playerLocation[p].y()] >= TOO_FAR)
          return ERROR_PLAYER_BLOCKED;
      }
      
      // move was fine
      return ERROR_NONE;
      
   // PLAYER MOVEMENT
    } else if (m.type() == hqMove.WALK) {

      // make sure source occupant is correct player
      if (board[m.source().x()][m.source().y()].occupant() != turn) return ERROR_WRONG_PLAYER;
      
      // make sure target square is available
      if (board[m.target().x()][m.target().y()].occupant() != PLAYER_NONE)
        return ERROR_OCCUPIED_TARGET;
      
      // get ArrayList of available adjacent moves
      ArrayList playerMoves = getPlayerMoves(board[m.source().x()][m.source().y()]);
      
      // assume we can't find a move that fits
      boolean moveFound = false;
      
      // search for it in list
      for (int i=0; i<playerMoves.size(); i++) {
        hqBoardSquare target = (hqBoardSquare) playerMoves.get(i);
        if (target.x() == m.target().x() && target.y() == m.target().y()) moveFound = true;
      }

      // if move found, return none error... otherwise not adjacent
      if (moveFound) return ERROR_NONE; else return ERROR_NOT_ADJACENT;
      
    }
    else {
      return ERROR_INVALID_MOVE;
    }
    
  }
  
  // make a move to the board, alter turn or end game
  public void move(hqMove m)
  {
    // player movement
    if (m.type() == hqMove.WALK) {
      
      // get our objects
      hqBoardSquare source = board[m.source().x()][m.source().y()];
      hqBoardSquare target = board[m.target().x()][m.target().y()];
      
      // move player
      playerLocation[source.occupant()] = target;
      target.setOccupant(source.occupant());
      source.setOccupant(PLAYER_NONE);
      
      // check for next winner
      for (int p=0; p<PLAYER_TOTAL; p++)
        for (int i=0; i<playerFinish[p].length; i++)
          if (playerLocation[p] == playerFinish[p][i]) winner = p;
      
    }
    // wall placement
    else if (m.type() == hqMove.WALL) {
      
      // find direction
      int directionA = m.getDirectionA();
      int directionB = m.getDirectionB();
      
      // set intervening walls
      board[m.a1().x()][m.a1().y()].setAdjacent(directionA, ADJACENT_WALL);
      board[m.b1().x()][m.b1().y()].setAdjacent(directionB, ADJACENT_WALL);
      board[m.a2().x()][m.a2().y()].setAdjacent(directionA, ADJACENT_WALL);
      board[m.b2().x()][m.b2().y()].setAdjacent(directionB, ADJACENT_WALL);
      
      // take wall from player
      playerWalls[turn]--;
      
    }
    
    // set turn to next
    if (turn == PLAYER_WHITE) turn = PLAYER_BLACK;
    else if (turn == PLAYER_BLACK) turn = PLAYER_WHITE;
    
  }
  
  // reverse a move
  public void unMove(hqMove m) {
    
    // player movement
    if (m.type() == hqMove.WALK) {
      
      // get our objects
      hqBoardSquare source = board[m.source().x()][m.source().y()];
      hqBoardSquare target = board[m.target().x()][m.target().y()];
      
      // move player
      playerLocation[target.occupant()] = source;
      source.setOccupant(target.occupant());
      target.setOccupant(PLAYER_NONE);
      
      // there is no winner
      winner = PLAYER_NONE;
      
    }
    // wall placement
    else if (m.type() == hqMove.WALL) {
      
      // find directions
      int directionA = 0;
      int directionB = 0;
      if (m.a1().x() - m.b1().x() == 1) {
        directionA = DIR_LEFT;
        directionB = DIR_RIGHT;
      }
      else if (m.a1().x() - m.b1().x() == -1) {
        directionA = DIR_RIGHT;
        directionB = DIR_LEFT;
      }
      else if (m.a1().y() - m.b1().y() == 1) {
        directionA = DIR_BELOW;
        directionB = DIR_ABOVE;
      }
      else if (m.a1().y() - m.b1().y() == -1) {
        directionA = DIR_ABOVE;
        directionB = DIR_BELOW;
      }
      
      // set intervening walls to not wall
      board[m.a1().x()][m.a1().y()].setAdjacent(directionA, ADJACENT_YES);
      board[m.b1().x()][m.b1().y()].setAdjacent(directionB, ADJACENT_YES);
      board[m.a2().x()][m.a2().y()].setAdjacent(directionA, ADJACENT_YES);
      board[m.b2().x()][m.b2().y()].setAdjacent(directionB, ADJACENT_YES);
      
      // wall not taken away (give it back to the player who placed it, whose turn comes back below)
      playerWalls[(turn == PLAYER_WHITE) ? PLAYER_BLACK : PLAYER_WHITE]++;
      
    }
    
    // set turn to previous
    if (turn == PLAYER_BLACK) turn = PLAYER_WHITE;
    else if (turn == PLAYER_WHITE) turn = PLAYER_BLACK;
    
  }
  
  // GETTER FUNCTIONS
  public int winner() {return winner;}
  public int walls(int player) {return playerWalls[player];}
  public int turn() {return turn;}
  public hqBoardSquare getSquare(int x, int y) {return board[x][y];}
  public int getOccupant(int x, int y) {return board[x][y].occupant();}
  public hqBoardSquare getPlayerLoc(int player) {return playerLocation[player];}
  public hqBoardSquare[] getPlayerFinish(int player) {return playerFinish[player];}
  
  /**
   * Encodes the open and walled inner sides as a string of '0' and '1'. "0" is one open side, "11"
   * is three open sides in a row, and "10" is two wall sides in a row. The codes are prefix-free,
   * so decodeAddress can read them back. Example: four open sides then two walls give "11" "0"
   * "10" = "11010".
   */
  public String getAddress() {
    
     
    // Starting at x = -1 makes the first next() return (0,1).
    nextDirection = DIR_BELOW;
    nextX = -1;
    nextY = 1;

    hqBoardSquare s = next();
    String r = "";
    int posType = ADJACENT_YES;
    int posCount = 0;
    int curPos = -1;
    
    //run through all non-"outer-wall" spaces on the board in a line
    while (s!=null){
      curPos = s.getAdjacent(nextDirection);
System.out.println(nextX+" "+nextY+" CURPOS "+curPos+" POSTYPE "+posType+" POSCOUNT "+posCount);
      
      //if this is on the same way, increment positype count
      if (curPos==posType){

        //if we have a port, increment count
        //if hit encoding limit, add byte onto string builder
        //and start over
        if(posType==ADJACENT_YES){
          // Open sides are written three at a time. A shorter remainder is written as one "0" each
          // when the run ends.
          if(++posCount==3){
            r+="11";
            posCount=0;
          }
        //if we have a wall, increment count
        //if hit encoding limit, add byte onto string builder
        //and start over
        } else if(posType==ADJACENT_WALL){
          // Wall sides are written two at a time, the length one wall covers.
          if(++posCount==2){
            r+="10";
            posCount=0;
          }
        }

      } else {
      //if we hit a difference, flush the pending count and start counting the new type

        if(posType==ADJACENT_YES){
         //if a port, add a 0 for each pending port

          for(int i=0;i<posCount;i++){
            r+="0";
          }
          posType=curPos;
          posCount=1;

        } else if (posType==ADJACENT_WALL ){

        //if this was a wall, dont print anything, just go to next land
          posType=curPos;
          posCount=1;

        }
      }

    //get the next square
    s = next();
    }

    //make sure that our final cell is added if we broke on a port
    if(posType==ADJACENT_YES){
      for(int i=0;i<posCount;i++){
        r+="0";
      }
    }
    
    System.out.println("ALL  >"+r+"<"+r.length());
    return r;
  }

  /**
   * This is a shared cursor for getAddress and decodeAddress. Both reset it, so the two walks must
   * not run interleaved.
   */
  int nextDirection=DIR_BELOW;
  int nextX=0;
  int nextY=1;

  // step to the next square of the address walk, null when done
  public hqBoardSquare next(){

    // Below pass: x runs 0 to 8 in each row, for rows 1 to 10. Reaching row 11 switches to the
    // left pass at (1,1).
    if(nextDirection==DIR_BELOW){
      nextX++;
      if(nextX==BOARD_WIDTH){
        nextX=0;
        nextY++;
      }
      if(nextY==BOARD_HEIGHT){
        nextDirection=DIR_LEFT;
        nextX=1;
        nextY=1;
      }
    } else if(nextDirection==DIR_LEFT){

      // Left pass: y runs 1 to 9 up each column, for columns 1 to 8. Returns null once past column
      // 8.
      nextY++;
      if(nextY==BOARD_HEIGHT-1){
        nextX++;
        nextY=1;
      }
      if(nextX==BOARD_WIDTH){
        return null;
      }
    }

    return getSquare(nextX,nextY);

  }


  /**
   * Rebuilds the walked sides from a getAddress string. Each side is written on both squares it
   * parts: the walked square's side in the walk direction, and the neighbour's facing side.
   */
  public void decodeAddress(String encode){
    nextDirection=DIR_BELOW;
    nextX=-1;
    nextY=1;
    hqBoardSquare s = next();
    String matchString="";

    for(int i=0;i<encode.length();i++){
      matchString=matchString+encode.charAt(i);
      //check for port
      if(matchString.equals("11")){
        // "11" sets three open sides, "10" sets two wall sides, and "0" sets one open side. A lone
        // trailing "1" sets nothing.
        for(int j=0;j<3 ;j++ ){
          s.setAdjacent(nextDirection,ADJACENT_YES);
          getSquareInDirection(nextDirection,s.x(),s.y()).setAdjacent((nextDirection+2)%DIR_TOTAL,ADJACENT_YES);
          s=next();
        }
        matchString="";
      } else if(matchString.equals("10")){
      //check for wall
        for(int j=0;j<2 ;j++ ){
          s.setAdjacent(nextDirection,ADJACENT_WALL);
          getSquareInDirection(nextDirection,s.x(),s.y()).setAdjacent((nextDirection+2)%DIR_TOTAL,ADJACENT_WALL);
System.out.println("BUILDING WALL : "+s+" DIR: "+nextDirection);
          s=next();
        }
        matchString="";
      } else if(matchString.equals("0")){
      //check for empty space
        s.setAdjacent(nextDirection,ADJACENT_YES);
        getSquareInDirection(nextDirection,s.x(),s.y()).setAdjacent((nextDirection+2)%DIR_TOTAL,ADJACENT_YES);
        s=next();
        matchString="";
      }

      
    }
    
  }

  

}
