package ca.obletra.hardquor;

import java.util.TreeSet;

/** an interface for a game board */
public interface hardquorBoard {
//Numbers required (defined in this class)
	/** the player number of player one */
	public static final int PLAYER_ONE = 0;

	/** the player number of player two */
	public static final int PLAYER_TWO = 1;

	/** denotes a player-neutral square when actually on a board; otherwise denotes no player on the board */
	public static final int PLAYER_NONE = 7;

	/** orientation of upwards on the board; constant */
	public static final int DIR_ABOVE = 2;

	/** orientation of rightwards on the board; constant */
	public static final int DIR_RIGHT = 3;

	/** orientation of (below)downwards on the board; constant */
	public static final int DIR_BELOW = 4;

	/** orientation of leftwards on the board; constant */
	public static final int DIR_LEFT = 5;

	/** error constant; "these points are not orthogonally adjacent to one another" */
	public static final int DIR_CRISSCROSS = 6;

//Methods needed for every different hardquor variant
	/** get the board winner: returns a PLAYER number (one, two, none) */
	public int getWinner();

	/** get the player whose turn it is: returns a PLAYER number (one, two, none) */
	public int getTurn();

	/** returns how many walls a player has left */
	public int getPlayerWalls(int player);

	/** get the index of the player occupying the specified square: returns a PLAYER number (one, two, none) */
	public int getSquareOccupant(int[] square);

	/** returns the square where player x is located at the moment */
	public int[] getPlayerLocation(int player);

	/** get the square where the specified player finishes the game */
	public int[][] getPlayerFinish(int player);

	/** returns true if the points are adjacent or if they exactly cross each other. Does NOT guarantee legality! */
	public boolean isAdjacent(int[] square, int direction);

	/** get all the legal ways a pawn can move from a square */
	public TreeSet getLegalMoves(int[] start);

	/** is this move legal? Returns the direction the pawn would travel, or returns DIR_CRISSCROSS if the move is not legal. */
	public int isLegalMove(int[] start, int[] end);

	/** is this move legal? Returns the orientation of the wall, or returns DIR_CRISSCROSS if the wall placement is not legal. */
	public int isLegalMove(int[] a1, int[] a2, int[] b1, int[] b2);

	/** make a player pawn movement */
	public void makeMove(int[] a, int[] b);

	/** make a wall movement */
	public void makeMove(int[] a1, int[] a2, int[] b1, int[] b2);

	/** get a precalculated array of distances to all locations on the board from the start square. If null is passed into the third array index, it will contain no walls. */
	public int[][] getDistanceBoard(int[][] start);

	/** get a precalculated array of the distances all the way to  the home scoring location of the player begin specified */
	public int[][] getDistanceHomeBoard(int player);

	/** the width of the board */
	public int getWidth();

	/** the height of the board */
	public int getHeight();
}
