package ca.obletra.hardquor;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.TreeSet;

/** An implementation of the 'hardquorBoard' interface.
 *  Contains all of the standard rules of the board.
 *  Each board maintains a record of it's current 
 *  game state including, the turn, the players, the
 *  players side, the players walls, the wall placement,
 *  and the current winner.
 */
public class hardquorSimpleBoard implements hardquorBoard, Cloneable
{
    /** An array of status bitmasks, indexed by direction or player.
     *  Indices 0 and 1 mark the occupying player, indices 2 to 5
     *  mark a blocked side of the square and index 6 marks the
     *  centre of a wall. All statuses of a square are packed
     *  into a single int of the board.
     */
    private static int[] STATUS = new int[7];
    
    /** A 2D array of numbers which hold status bitmaps
     */
    private int [][] board;
    
    /** The locations of each player on the board.
     */
    private int[][] playerLocations;
    
    /** The number of remaining walls for each player
     */
    private int[] playerWalls;
    
    /** The squares occupied by the target pieces for each player.
     */
    private int[][][] playerFinishes;
    
    /** The number of the player currently taking a turn
     */
    private int turn;
    
    /** The number of the player that is the winner of the game
     *  Note that if there is no winner, winner is set to PLAYER_NONE.
     */
    private int winner;
    
    /** A comparator for sorting and comparing coordinates
     */
    private static Comparator coordCompare;
    
    /**
     * Each status is its own power of two, so all statuses of a square add into one int without
     * overlapping. Player 0 on a square whose side 2 is blocked gives 32 + 1 = 33.
     */
    static
    {
        STATUS[DIR_ABOVE] = 1;
	STATUS[DIR_RIGHT] = 2;
	STATUS[DIR_BELOW] = 4;
	STATUS[DIR_LEFT] = 8;
	STATUS[DIR_CRISSCROSS] = 16;
	STATUS[PLAYER_ONE] = 32;
	STATUS[PLAYER_TWO] = 64;
        coordCompare = hardquorBoardTools.getCoordinateComparator();
    }
    
    /** Initializes a new empty board of the standard dimensions
     */
    public hardquorSimpleBoard ()
    {
        this(9, 11, 10);
    }
    
    /** Constructor that accepts a simple board and makes a copy.
     */
    public hardquorSimpleBoard (hardquorSimpleBoard other)
    {
        // Every array is copied element by element, so moves on the copy never touch the original.
        // Inner sizes are taken from the first element of each array.
        this.board = new int [other.board.length][other.board[0].length];
        for (int y = board[0].length - 1; y >= 0; y--)
            for (int x = 0; x < board.length; x++)
                this.board[x][y] = other.board[x][y];
        this.playerLocations = new int [other.playerLocations.length][other.playerLocations[0].length];
        for (int p = 0; p < this.playerLocations.length; p++)
            for (int q = 0; q < this.playerLocations[0].length; q++)
                this.playerLocations[p][q] = other.playerLocations[p][q];
        this.playerWalls = new int[other.playerWalls.length];
        for (int p = 0; p < this.playerWalls.length; p++)
            this.playerWalls[p] = other.playerWalls[p];
        this.playerFinishes = new int[other.playerFinishes.length][other.playerFinishes[0].length][other.playerFinishes[0][0].length];
        for (int p = 0; p < this.playerFinishes.length; p++)
            for (int q = 0; q < this.playerFinishes[0].length; q++)
                for (int r = 0; r < this.playerFinishes[0][0].length; r++)
                    this.playerFinishes[p][q][r] = other.playerFinishes[p][q][r];
        this.turn = other.turn;
        this.winner = other.winner;
    }
    
    /** Specific constructor. Sets the board dimensions and the number of walls per player.
     *  The game is 2 player only. Each player is assigned to a fixed square to start
     *  and a fixed row to finish.
     */
    public hardquorSimpleBoard (int width, int height, int playerStartWalls)
    {
        // initialize the emtpy board
        board = new int[width][height];
        for (int y = board[0].length - 1; y >= 0; y--)
            for (int x = 0; x < board.length; x++)
            {
                board[x][y] = 0;

                // The first and last rows also block their right and left sides, so a piece in
                // those rows can only step vertically.
                if (x == 0 || y == board[0].length - 1 || y == 0)
                    setSquareStatus(x, y, DIR_LEFT);
                if (x == board.length - 1 || y == board[0].length - 1 || y == 0)
                    setSquareStatus(x, y, DIR_RIGHT);
                if (y == 0)
                    setSquareStatus(x, y, DIR_BELOW);
                if (y == board[0].length - 1)
                    setSquareStatus(x, y, DIR_ABOVE);
            }
        // initialize the player locations
        playerLocations = new int[2][];
        // These coordinates are fixed whatever the width and height, so the board must be wider
        // than 4 and taller than 10 for them and the finish rows to lie on it.
        playerLocations[0] = new int[] {4,0};
        playerLocations[1] = new int[] {4,10};
        for (int p = 0; p <= 1; p++)
            setSquareStatus(playerLocations[p][0], playerLocations[p][1], p);
        // initialize the walls for each player
        playerWalls = new int [2];
        for (int p = 0; p <= 1; p++)
            playerWalls[p] = playerStartWalls;
        // intialize the players' finish lines to be the furthest row away
        playerFinishes = new int[2][board.length][];
        for (int x = 0; x < board.length; x++)
        {
            playerFinishes[0][x] = new int[] {x,10};
            playerFinishes[1][x] = new int[] {x,0};
        }
        // set the first turn
        turn = PLAYER_ONE;
        winner = PLAYER_NONE;
    }
    
    /** Gets the status of a particular position for a particular direction or player
     *  of a particular square. In the case of directions, the function returns 't' true
     *  if there IS NOT an some gap or open space between that square and the adjacent one
     *  in that direction.
     */
    private boolean getSquareStatus (int x, int y, int dirOrPlayer)
    {
	// Tests a bit without bitwise operators: value % (2 * bit) >= bit. For example, 37 % 8 = 5 >=
	// 4, so STATUS[4] is set in 37. This relies on square values never going negative.
	return (board[x][y] % (STATUS[dirOrPlayer]*2) >= STATUS[dirOrPlayer]);
    }
    
    /** Sets the status of a particular square for a particular direction or player.
     *  return the previous value of the status
     */
    private boolean setSquareStatus(int x, int y, int dirOrPlayer)
    {
        // The bit is added only when clear, so a repeated set never carries into the next bit.
        if (getSquareStatus(x, y, dirOrPlayer))
            return true;
        board[x][y] = board[x][y] + STATUS[dirOrPlayer];
        return false;
    }
        
    /** clears a status bit for a particular position.
     *  returns the previous value of the status
     */
    private boolean clearSquareStatus (int x, int y, int dirOrPlayer)
    {
	if (!getSquareStatus(x, y, dirOrPlayer))
	    return false;
	board[x][y] = board[x][y] - STATUS[dirOrPlayer];
	return true;
    }
    
    /** checks a valid coordinate array
     */
    private boolean isValidCoordinate (int[] coordinate)
    {
        if (coordinate.length != 2)
            return false;
        if (coordinate[0] < 0 || coordinate[0] >= board.length)
            return false;
        if (coordinate[1] < 0 || coordinate[1] >= board[0].length)
            return false;
        return true;
    }
    
    /********** hardquorBoard implementation **********/

  public int getWinner ()
  {
	  return winner;
  }
  
  public int getTurn ()
  {
	  return turn;
  }
  
  public TreeSet getLegalMoves (int[] origin)
  {
      // Both sets use the coordinate comparator, so arrays holding equal coordinates count as the
      // same square.
      TreeSet legalMoves = new TreeSet(coordCompare);
      TreeSet playerLocationsCompleted = new TreeSet(coordCompare);
      LinkedList playerLocationsQueue = new LinkedList();
      // start with the origin of the current player
      playerLocationsQueue.addLast(origin);
      while (!playerLocationsQueue.isEmpty())
      {
          // The search passes through occupied squares, so pieces can be jumped in any direction
          // and in chains. Every empty square next to a passed piece becomes a target. Visited
          // squares are recorded so the search never expands the same square twice.
          int[] current = (int[]) playerLocationsQueue.removeFirst();
          // remember that we have already visited this location
          playerLocationsCompleted.add(current);
          for (int d = DIR_ABOVE; d <= DIR_LEFT; d++)
          {
              if (!isAdjacent(current, d))
                  continue;
              int[] leaf = hardquorBoardTools.getSquareInDirection(current, d);
              // empty squares are targets, occupied squares can be jumped over
              if (getSquareOccupant(leaf) == PLAYER_NONE)
                  legalMoves.add(leaf);
              else if (!playerLocationsCompleted.contains(leaf))
                  playerLocationsQueue.addLast(leaf);
          }
      }
	  return legalMoves;
  }
  
  public int getPlayerWalls (int playerNumber)
  {
      return playerWalls[playerNumber];
  }
  
  public int getSquareOccupant (int[] square)
  {
	for (int p = 0; p <= 1; p++)
		if (getSquareStatus(square[0], square[1], p))
			return p;
	return PLAYER_NONE;
  }
  
  public int[] getPlayerLocation (int player)
  {
      // Returns the stored array, so changes by the caller change this board's record.
      return playerLocations[player];
  }
  
  public int[][] getPlayerFinish (int player)
  {
      // Returns the stored rows, so changes by the caller change this board's finish line.
      return playerFinishes[player];
  }
  
  public int isLegalMove (Move move)
  {
      // Any move that is not a WallMove is cast to WalkMove, so another Move type throws
      // ClassCastException.
      if (move instanceof WallMove)
          return isLegalMove((WallMove) move);
      return isLegalMove((WalkMove) move);
  }

  public int isLegalMove (WalkMove walkMove)
  {
      return isLegalMove(walkMove.source(), walkMove.target());
  }
  
  public int isLegalMove (int[] source, int[] target)
  {
      // Coordinates are checked first because the later checks index the board.
      if (!isValidCoordinate(source))
          return hardquorUserGame.ERROR_INVALID_MOVE;
      if (!isValidCoordinate(target))
          return hardquorUserGame.ERROR_INVALID_MOVE;
      if (winner != PLAYER_NONE)
	  return hardquorUserGame.ERROR_GAME_COMPLETE;
      if (getSquareOccupant(source) != turn)
          return hardquorUserGame.ERROR_WRONG_PLAYER;
      if (getSquareOccupant(target) != PLAYER_NONE)
          return hardquorUserGame.ERROR_OCCUPIED_TARGET;
      TreeSet legalMoves = getLegalMoves(source);
      boolean found = false;
      while (!legalMoves.isEmpty())
      {
          int[] current = (int[]) legalMoves.first();
          legalMoves.remove(current);
          if (coordCompare.compare(current, target) == 0)
          {
              found = true;
              break;
          }
      }
      if (!found)
          return hardquorUserGame.ERROR_NOT_ADJACENT;
      return hardquorUserGame.ERROR_NONE;
  }
  
  public int isLegalMove (WallMove wallMove)
  {
      return isLegalMove(wallMove.a1(),wallMove.a2(),wallMove.b1(),wallMove.b2());
  }
  
  /**
   * The four squares must form a 2 by 2 block; only their being on the board is checked.
   */
  public int isLegalMove (int [] a1, int [] a2, int [] b1, int [] b2)
  {
      // check for all the errors that can occur
      if (!isValidCoordinate(a1))
          return hardquorUserGame.ERROR_INVALID_MOVE;
      if (!isValidCoordinate(a2))
          return hardquorUserGame.ERROR_INVALID_MOVE;
      if (!isValidCoordinate(b1))
          return hardquorUserGame.ERROR_INVALID_MOVE;
      if (!isValidCoordinate(b2))
          return hardquorUserGame.ERROR_INVALID_MOVE;
      if (winner != PLAYER_NONE)
          return hardquorUserGame.ERROR_GAME_COMPLETE;
      if (playerWalls[turn] <= 0)
          return hardquorUserGame.ERROR_INSUFFICIENT_WALLS;
      // find the four squares around the centre of the wall
      boolean horizontal = checkHorizontal(a1, a2, b1, b2);
      int[] bottomLeft = getBottomLeft(a1,a2,b1,b2);
      int[] bottomRight = hardquorBoardTools.getSquareInDirection(bottomLeft,DIR_RIGHT);
      int[] topLeft = hardquorBoardTools.getSquareInDirection(bottomLeft,DIR_ABOVE);
      int[] topRight = hardquorBoardTools.getSquareInDirection(topLeft,DIR_RIGHT);
      if (horizontal)
      {
          if (!isAdjacent(bottomLeft,DIR_ABOVE))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
          if (!isAdjacent(bottomRight,DIR_ABOVE))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
          if (!isAdjacent(topLeft,DIR_BELOW))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
          if (!isAdjacent(topRight,DIR_BELOW))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
      }
      else
      {
          if (!isAdjacent(bottomLeft,DIR_RIGHT))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
          if (!isAdjacent(topLeft,DIR_RIGHT))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
          if (!isAdjacent(bottomRight,DIR_LEFT))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
          if (!isAdjacent(topRight,DIR_LEFT))
              return hardquorUserGame.ERROR_NOT_ADJACENT;
      }
      // the wall must not cross another wall at its centre
      if (!isAdjacent(bottomLeft,DIR_CRISSCROSS))
          return hardquorUserGame.ERROR_WALL_CRISSCROSS;
      
      // the wall must leave a path home for both players
      for (int p = 0; p <= 1; p++)
      {
          // The wall is placed and removed again for each player. makeMove also takes a wall and
          // switches the turn, and unMove reverses both. Distances follow walls only, so pieces
          // never block a path. MAX_VALUE means no finish square was reached.
          makeMove(a1, a2, b1, b2);
          int[][] distanceBoard = getDistanceHomeBoard(p);
          unMove(a1, a2, b1, b2);
          if (distanceBoard[playerLocations[p][0]][playerLocations[p][1]] == Integer.MAX_VALUE)
              return hardquorUserGame.ERROR_PLAYER_BLOCKED;
      }
      return hardquorUserGame.ERROR_NONE;
  }
  
  public static int[] getBottomLeft(int[] a1, int[] a2, int[] b1, int[] b2)
  {
      // Picks the square with both the smallest x and the smallest y. For (3,5), (4,5), (3,6),
      // (4,6) this is (3,5). The result is meaningful only for a 2 by 2 block.
      int[] bottomLeft = a1;
      if (a2[0] <= bottomLeft[0] && a2[1] <= bottomLeft[1])
          bottomLeft = a2;
      if (b1[0] <= bottomLeft[0] && b1[1] <= bottomLeft[1])
          bottomLeft = b1;
      if (b2[0] <= bottomLeft[0] && b2[1] <= bottomLeft[1])
          bottomLeft = b2;
      return bottomLeft;
  }
  
  protected boolean checkHorizontal(int[] a1, int[] a2, int[] b1, int[] b2)
  {
      if (a1[1] == a2[1])
          return true;
      return false;
  }
  
  public void makeMove (WallMove wallMove)
  {
      makeMove(wallMove.a1(),wallMove.a2(),wallMove.b1(),wallMove.b2());
  }
  
  public void makeMove (int[] a1, int[] a2, int[] b1, int[] b2)
  {
      // preconditions for this are that the move has already been verified as legal
      // either by the user or by isLegalMove(a1,a2,b1,b2)
      // find out what type of alignment the the wall is
      boolean horizontal = checkHorizontal(a1, a2, b1, b2);
      int[] bottomLeft = getBottomLeft(a1,a2,b1,b2);
      int[] bottomRight = hardquorBoardTools.getSquareInDirection(bottomLeft,DIR_RIGHT);
      int[] topLeft = hardquorBoardTools.getSquareInDirection(bottomLeft,DIR_ABOVE);
      int[] topRight = hardquorBoardTools.getSquareInDirection(topLeft,DIR_RIGHT);
      if (horizontal)
      {
          setSquareStatus(bottomLeft[0],bottomLeft[1],DIR_ABOVE);
          setSquareStatus(bottomRight[0],bottomRight[1],DIR_ABOVE);
          setSquareStatus(topLeft[0],topLeft[1],DIR_BELOW);
          setSquareStatus(topRight[0],topRight[1],DIR_BELOW);
      }
      else
      {
          setSquareStatus(bottomLeft[0],bottomLeft[1],DIR_RIGHT);
          setSquareStatus(topLeft[0],topLeft[1],DIR_RIGHT);
          setSquareStatus(bottomRight[0],bottomRight[1],DIR_LEFT);
          setSquareStatus(topRight[0],topRight[1],DIR_LEFT);
      }
      // The ERROR_WALL_CRISSCROSS check reads this centre mark, so horizontal and vertical walls
      // on the same block exclude each other.
      setSquareStatus(bottomLeft[0],bottomLeft[1],DIR_CRISSCROSS);
      // The wall is taken before changeTurn, so it is charged to the player who placed it.
      playerWalls[turn]--;
      changeTurn();
  }
  
  protected void changeTurn()
  {
      // Only the two players alternate; any other value is left unchanged.
      if (turn == PLAYER_ONE)
        turn = PLAYER_TWO;
      else if (turn == PLAYER_TWO)
        turn = PLAYER_ONE;
      return;
  }
  
  public void makeMove (Move move)
  {
      if (move instanceof WallMove)
          makeMove((WallMove) move);
      else
          makeMove((WalkMove) move);
  }
  
  public void makeMove (WalkMove walkMove)
  {
      makeMove(walkMove.source(), walkMove.target());
  }
  
  public void makeMove (int[] source, int[] target)
  {
      // clear the piece from it's old position, set the new position, update the player locations
      clearSquareStatus(source[0],source[1],turn);
      setSquareStatus(target[0],target[1],turn);
      // Stores the caller's array itself, not a copy.
      playerLocations[turn] = target;
      // determine if it's a winning move
      for (int i = 0; i < playerFinishes[turn].length; i++)
          if (hardquorBoardTools.coordsEqual(target, playerFinishes[turn][i]))
          {
              // winner is set before the turn switches, so it names the mover, and later
              // isLegalMove calls return 7.
              winner = turn;
              break;
          }
      changeTurn();
  }
  
  protected void unMove (int[] a1, int[] a2, int[] b1, int[] b2)
  {
      // same as a make move, but reverses the order as needed
      changeTurn();
      // changeTurn ran first, so turn is again the player who placed the wall, and that player
      // gets it back.
      playerWalls[turn]++;
      boolean horizontal = checkHorizontal(a1, a2, b1, b2);
      int[] bottomLeft = getBottomLeft(a1,a2,b1,b2);
      int[] bottomRight = hardquorBoardTools.getSquareInDirection(bottomLeft,DIR_RIGHT);
      int[] topLeft = hardquorBoardTools.getSquareInDirection(bottomLeft,DIR_ABOVE);
      int[] topRight = hardquorBoardTools.getSquareInDirection(topLeft,DIR_RIGHT);
      if (horizontal)
      {
          // Clearing restores the old state only because a legal wall never covers an already
          // blocked side. Undoing an unchecked wall would also clear bits of a border or another
          // wall.
          clearSquareStatus(bottomLeft[0],bottomLeft[1],DIR_ABOVE);
          clearSquareStatus(bottomRight[0],bottomRight[1],DIR_ABOVE);
          clearSquareStatus(topLeft[0],topLeft[1],DIR_BELOW);
          clearSquareStatus(topRight[0],topRight[1],DIR_BELOW);
      }
      else
      {
          clearSquareStatus(bottomLeft[0],bottomLeft[1],DIR_RIGHT);
          clearSquareStatus(topLeft[0],topLeft[1],DIR_RIGHT);
          clearSquareStatus(bottomRight[0],bottomRight[1],DIR_LEFT);
          clearSquareStatus(topRight[0],topRight[1],DIR_LEFT);
      }
      clearSquareStatus(bottomLeft[0],bottomLeft[1],DIR_CRISSCROSS);
      
  }

  protected void unMove (int[] source, int[] target)
  {
      // same as a make move, but reverses the order as needed
      changeTurn();
      // Reset without a check: once a winner is set no move passes isLegalMove, so the undone move
      // is the only one that could have set it.
      winner = PLAYER_NONE;
      // Restores the source array itself.
      playerLocations[turn] = source;
      clearSquareStatus(target[0],target[1],turn);
      setSquareStatus(source[0],source[1],turn);
  }
  
  public boolean isAdjacent (int[] square, int direction)
  {
      return (!getSquareStatus(square[0], square[1], direction));
  }

    public int[][] getDistanceHomeBoard(int player)
    {
        return getDistanceBoard(getPlayerFinish(player));
    }

    public int[][] getDistanceBoard(int[][] origin)
    {
        // build the new board, initialize all the values representing infinity
        int[][] distanceBoard = new int[board.length][board[0].length];
        for (int y = distanceBoard[0].length - 1; y >= 0; y--)
            for (int x = 0; x < distanceBoard.length; x++)
                distanceBoard[x][y] = Integer.MAX_VALUE;
        LinkedList bfstQueue = new LinkedList();
        // Every origin square starts at 0, so each square gets the step count to its nearest
        // origin. On an open board, a square three rows below the finish row gets 3. An empty
        // origin leaves every square at MAX_VALUE.
        for (int i = 0; i < origin.length; i++)
        {
            distanceBoard[origin[i][0]][origin[i][1]] = 0;
            bfstQueue.addLast(origin[i]);
        }

        while (!bfstQueue.isEmpty())
        {
            int[] current = (int[]) bfstQueue.removeFirst();
            for (int d = DIR_ABOVE; d <= DIR_LEFT; d++)
                if (isAdjacent(current, d))
                {
                    int[] leaf = hardquorBoardTools.getSquareInDirection(current,d);
                    // The queue is first in, first out, so the first distance written to a square
                    // is its shortest.
                    if (distanceBoard[leaf[0]][leaf[1]] == Integer.MAX_VALUE)
                    {
                        distanceBoard[leaf[0]][leaf[1]] = distanceBoard[current[0]][current[1]] + 1;
                        bfstQueue.addLast(leaf);
                    }
                }
        }

        return distanceBoard;
    }
    
  public Object clone ()
  {
      return new hardquorSimpleBoard(this);
  }

  public int getWidth()
  {
      return board.length;
  }

  public int getHeight()
  {
      return board[0].length;
  }

}
