package ca.obletra.hq.optimized;

import ca.obletra.hardquor.Move;
import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.WallMove;
import ca.obletra.hardquor.hardquorBoard;
import ca.obletra.hardquor.hardquorBoardTools;
import ca.obletra.hardquor.hardquorUserGame;

import gnu.trove.TLinkedList;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.TreeSet;

public class OptimizedBoard implements hardquorBoard, Cloneable {
	
	
	
	/**
	 * Bit values for the board encoding, indexed by direction or player marker.
	 * Each square of the board holds bits representing forbidden moves or square occupancy:
	 * Bit 0 indicates the square is forbidden from moving towards increasing y (index 2)
	 * Bit 1 indicates the square is forbidden from moving towards increasing x (index 3)
	 * Bit 2 indicates the square is forbidden from moving towards decreasing y (index 4)
	 * Bit 3 indicates the square is forbidden from moving towards decreasing x (index 5)
	 * Bit 4 indicates the square is forbidden from moving along the y=x line (index 6)
	 * Bit 5 indicates the square is occupied by marker 0 (index 0)
	 * Bit 6 indicates the square is occupied by marker 1 (index 1)
	 */
	private static int STATUS[] = new int[7];
	static {
		// Each entry is a distinct power of two, so one int holds all seven flags. For example,
		// 0x25 means marker 0 is present and moves toward increasing and decreasing y are blocked.
		STATUS[DIR_ABOVE] = 0x01;
		STATUS[DIR_RIGHT] = 0x02;
		STATUS[DIR_BELOW] = 0x04;
		STATUS[DIR_LEFT] = 0x08;
		STATUS[DIR_CRISSCROSS] = 0x10;
		STATUS[PLAYER_ONE] = 0x20;
		STATUS[PLAYER_TWO] = 0x40;
	}
	
	/**
	 * Shares index 0 with marker 0. In a Coord it names the square itself.
	 */
	public static int DIR_NONE = 0x00;
	
	private static final int BOARD_WIDTH = 9;
	private static final int BOARD_HEIGHT = 11;
	private static final int BOARD_INITIAL_WALLS = 10;
	
	/**
	 * An array of Coords corresponding to the board coords.  We will share these objects as makes sense for performance.
	 */
	protected static Coord[][] coords;
	static {
		coords = new Coord[BOARD_WIDTH][];
		for (int i = 0; i < BOARD_WIDTH; i++) {
			coords[i] = new Coord[BOARD_HEIGHT];
			for (int j = 0; j < BOARD_HEIGHT; j++) {
				coords[i][j] = new Coord(i, j);
			}
		}
		for (int i = 0; i < BOARD_WIDTH; i++) {
			for (int j = 0; j < BOARD_HEIGHT; j++) {
				// Neighbours past the edge are left null, and breadthFirstDistanceMap checks for
				// that.
				coords[i][j].setCoordInDirection(DIR_NONE, coords[i][j]);
				if (j < BOARD_HEIGHT - 1) {
					coords[i][j].setCoordInDirection(DIR_ABOVE, coords[i][j+1]);
				} else {
					coords[i][j].setCoordInDirection(DIR_ABOVE, null);
				}
				if (i < BOARD_WIDTH - 1) {
					coords[i][j].setCoordInDirection(DIR_RIGHT, coords[i+1][j]);
				} else {
					coords[i][j].setCoordInDirection(DIR_RIGHT, null);
				}
				if (j > 0) {
					coords[i][j].setCoordInDirection(DIR_BELOW, coords[i][j-1]);
				} else {
					coords[i][j].setCoordInDirection(DIR_BELOW, null);
				}
				if (i > 0) {
					coords[i][j].setCoordInDirection(DIR_LEFT, coords[i-1][j]);
				} else {
					coords[i][j].setCoordInDirection(DIR_LEFT, null);
				}
				if (j < BOARD_HEIGHT - 1 && i < BOARD_WIDTH - 1) {
					coords[i][j].setCoordInDirection(DIR_CRISSCROSS, coords[i+1][j + 1]);
				} else {
					coords[i][j].setCoordInDirection(DIR_CRISSCROSS, null);
				}
			}
		}
		coordCompare = hardquorBoardTools.getCoordinateComparator();
	}
	
	private int[][] board;
	/**
	 * An array of positions for player locations.
	 * playerLocations[player-index][0] is the x index of player player-index.
	 * playerLocations[player-index][1] is the y index of player player-index.
	 */
	private int[][] playerLocations;
	/**
	 * The number of walls a given player has.
	 */
	private int[] playerWalls;
	/**
	 * An array of positions defining each player's finish zone.
	 * 	That is, the coordinate (playerFinishes[player-index][i][0], playerFinishes[player-index][i][1]) is in the finish zone for all i.
	 */
	private int[][][] playerFinishes;
	private int turn;
	private int winner;
	/**
	 * Has no initializer, so the value assigned in the static block above is kept.
	 */
	private static Comparator coordCompare;
	
	public OptimizedBoard () {
		this (BOARD_WIDTH, BOARD_HEIGHT, BOARD_INITIAL_WALLS);
	}
	
	public OptimizedBoard (OptimizedBoard other) {
		// Deep copy: every array is reallocated, so moves on the copy never touch other. The
		// static coords are shared.
		board = new int[other.board.length][other.board[0].length];
		for (int y = board[0].length - 1; y >= 0; y--) {
			for (int x = 0; x < board.length; x++) {
				board[x][y] = other.board[x][y];
			}
		}
		playerLocations = new int[other.playerLocations.length][other.playerLocations[0].length];
		for (int p = 0; p < playerLocations.length; p++) {
			for (int q = 0; q < playerLocations[0].length; q++) {
				playerLocations[p][q] = other.playerLocations[p][q];
			}
		}
		playerWalls = new int[other.playerWalls.length];
		for (int p = 0; p < playerWalls.length; p++) {
			playerWalls[p] = other.playerWalls[p];
		}
		playerFinishes = new int[other.playerFinishes.length][other.playerFinishes[0].length][other.playerFinishes[0][0].length];
		for (int p = 0; p < playerFinishes.length; p++) {
			for (int q = 0; q < playerFinishes[0].length; q++) {
				for (int r = 0; r < playerFinishes[0][0].length; r++) {
					playerFinishes[p][q][r] = other.playerFinishes[p][q][r];
				}
			}
		}
		turn = other.turn;
		winner = other.winner;
	}
	
	public OptimizedBoard (int width, int height, int playerStartWalls) {
		
		board = new int[width][height];
		for (int y = board[0].length - 1; y >= 0; y--) {
			for (int x = 0; x < board.length; x++) {
				board[x][y] = 0;
				
				// The left column and both end rows block moves toward decreasing x, so the end
				// rows can only be entered or left vertically.
				if (x == 0 || y == board[0].length - 1 || y == 0) {
					setSquareStatus(x, y, DIR_LEFT);
				}
				if (x == (board.length - 1) || y == board[0].length - 1 || y == 0) {
					setSquareStatus(x, y, DIR_RIGHT);
				}
				// Outer edges block moves off the board, so isAdjacent also serves as a bounds
				// check.
				if (y == 0) {
					setSquareStatus(x, y, DIR_BELOW);
				}
				if (y == (board[0].length - 1)) {
					setSquareStatus(x, y, DIR_ABOVE);
				}
			}
		}
		
		playerLocations = new int[2][];
		// Start squares and finish rows use the fixed row 10 and column 4, which match the default
		// 9 by 11 board.
		playerLocations[0] = new int[]{4, 0};
		playerLocations[1] = new int[]{4, 10};
		for (int p = 0; p <= 1; p++) {
			setSquareStatus(playerLocations[p][0], playerLocations[p][1], p);
		}
		
		playerWalls = new int[2];
		for (int p = 0; p <= 1; p++) {
			playerWalls[p] = playerStartWalls;
		}
		
		playerFinishes = new int[2][board.length][];
		for (int x = 0; x < board.length; x++) {
			playerFinishes[0][x] = new int[]{x, 10};
			playerFinishes[1][x] = new int[]{x, 0};
		}
		
		turn = PLAYER_ONE;
		winner = PLAYER_NONE;
		
	}
	
	private boolean getSquareStatus (int x, int y, int dirOrPlayer) {
		// Tests one flag without bit operators. With a value of 0x25 and STATUS 0x04: 37 % 8 = 5
		// >= 4, so the flag is set. This relies on square values being non-negative.
		return board[x][y] % (STATUS[dirOrPlayer] * 2) >= STATUS[dirOrPlayer];
	}
	
	private boolean setSquareStatus (int x, int y, int dirOrPlayer) {
		// Adds the bit only when it is clear, so no carry spills into a higher flag. Returns
		// whether it was already set.
		if (getSquareStatus(x,y,dirOrPlayer)) {
			return true;
		} else {
			board[x][y] = board[x][y] + STATUS[dirOrPlayer];
			return false;
		}
	}
	
	private boolean clearSquareStatus (int x, int y, int dirOrPlayer) {
		// Subtracts only when the bit is set. Returns whether anything was removed.
		if (getSquareStatus(x, y, dirOrPlayer)) {
			board[x][y] = board[x][y] - STATUS[dirOrPlayer];
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isValidCoordinate(int[] coordinate) {
		if (coordinate.length != 2) return false;
		if (coordinate[0] < 0 || coordinate[0] >= board.length) return false;
		if (coordinate[1] < 0 || coordinate[1] >= board[0].length) return false;
		return true;
	}
	
	public int getWinner() {
		return winner;
	}
	
	public int getTurn() {
		return turn;
	}
	
	/**
	 * Collects the empty squares reachable from origin, passing over occupied squares.
	 */
	public TreeSet getLegalMoves (int[] origin) {
		// Arrays compare by identity, so these sets use coordCompare to match coordinates by
		// value.
		TreeSet legalMoves = new TreeSet(coordCompare);
		TreeSet playerLocationsCompleted = new TreeSet(coordCompare);
		LinkedList playerLocationsQueue = new LinkedList();
		
		
		playerLocationsQueue.addLast(origin);
		while (! playerLocationsQueue.isEmpty()) {
			int[] current = (int[])playerLocationsQueue.removeFirst();
			playerLocationsCompleted.add(current);
			for (int d = DIR_ABOVE; d <= DIR_LEFT; d++) {
				if(isAdjacent(current, d)) {
					int[] leaf = hardquorBoardTools.getSquareInDirection(current, d);
					// An empty neighbour is a destination. An occupied one is passed over and
					// searched from, which allows jumps over the other marker.
					if (getSquareOccupant(leaf) == PLAYER_NONE) {
						legalMoves.add(leaf);
					} else if (! playerLocationsCompleted.contains(leaf)) {
						playerLocationsQueue.addLast(leaf);
					}
				}
			}
		}
		return legalMoves;
	}
	
	/**
	 * Gets the number of walls remaining for player playerNumber.
	 * @param playerNumber The number of the player whose wall count is returned.
	 * @return The number of walls remaining for player playerNumber.
	 */
	public int getPlayerWalls(int playerNumber) {
		return playerWalls[playerNumber];
	}
	
	/**
	 * Returns the marker which occupies square.
	 * @param square The square to check.
	 * @return The marker which occupies square.  PLAYER_NONE if the square is not occupied.
	 */
	public int getSquareOccupant(int[] square) {
		for (int p = 0; p <= 1; p++) {
			if (getSquareStatus(square[0], square[1], p)) {
				return p;
			}
		}
		return PLAYER_NONE;
	}
	
	/**
	 * Returns the coordinates of player's location
	 * @param player The number of the player to check
	 * @return The coordinates of player's location
	 */
	public int[] getPlayerLocation(int player) {
		// Returns the internal array, so writing to it changes the board's record.
		return playerLocations[player];
	}
	
	/**
	 * Returns the coordinates of player's finish zone.
	 * That is, the coordinate (getPlayerFinish(playerNumber)[i][0], getPlayerFinish(playerNumber)[i][1]) is in the finish zone for all i
	 * @param player The number of the player to check
	 * @return An array of the coordinates of player's finish zone
	 */
	public int[][] getPlayerFinish(int player) {
		return playerFinishes[player];
	}


	/**
	 * Any Move that is not a WallMove is cast to WalkMove, and another subtype throws
	 * ClassCastException.
	 */
	public int isLegalMove (Move move) {
		if (move instanceof WallMove) {
			return isLegalMove((WallMove)move);
		} else {
			return isLegalMove((WalkMove)move);
		}
	}
	
	/**
	 * Checks if walkMove is a legal move for this board.
	 * @param walkMove The WalkMove to check
	 * @return The legality of walkMove.  0 = legal, Integers > 0 are illegal.
	 */
	public int isLegalMove(WalkMove walkMove) {
		return isLegalMove(walkMove.source(), walkMove.target());
	}
	
	/**
	 * Checks if a walk by the current player from source to target is a legal move for this board.
	 * @param source The source coordinate for this move.
	 * @param target The target coordinate for this move.
	 * @return The legality of the move.  0 = legal, Integers > 0 are illegal.
	 */
	public int isLegalMove(int[] source, int[] target) {
		if (! isValidCoordinate(source)) {
			return hardquorUserGame.ERROR_INVALID_MOVE;
		}
		if (! isValidCoordinate(target)) {
			return hardquorUserGame.ERROR_INVALID_MOVE;
		}
		if (winner != PLAYER_NONE) {
			return hardquorUserGame.ERROR_GAME_COMPLETE;
		}
		if (getSquareOccupant(source) != turn) {
			return hardquorUserGame.ERROR_WRONG_PLAYER;
		}
		if (getSquareOccupant(target) != PLAYER_NONE) {
			return hardquorUserGame.ERROR_OCCUPIED_TARGET;
		}
		TreeSet legalMoves = getLegalMoves(source);
		boolean found = false;
		int[] current;
		// Drains the set, matching each entry by value against target because the arrays are
		// separate objects.
		while (! legalMoves.isEmpty()) {
			current = (int[])legalMoves.first();
			legalMoves.remove(current);
			if (coordCompare.compare(current, target) == 0) {
				found = true;
			}
		}
		if (!found) {
			return hardquorUserGame.ERROR_NOT_ADJACENT;
		}
		return hardquorUserGame.ERROR_NONE;
	}
	
	
	/**
	 * Checks if wallMove is a legal move for the current player on this board.
	 * @param wallMove The wall placement to check
	 * @return The legality of wallMove.  0 = legal, Integers > 0 are illegal.
	 */
	public int isLegalMove(WallMove wallMove) {
		return isLegalMove(wallMove.a1(), wallMove.a2(), wallMove.b1(), wallMove.b2());
	}
	
	
	/**
	 * Check if the current player can place a wall from a1 to a2 and from b1 to b2.
	 * The wall is horizontal when a1 and a2 share a y coordinate, otherwise vertical.
	 * @param a1 The coordinates corresponding to a1
	 * @param a2 The coordinates corresponding to a2
	 * @param b1 The coordinates corresponding to b1
	 * @param b2 The coordinates corresponding to b2
	 * @return The legality of this move.
	 * 		   0 = legal,
	 * 		   Integers > 0 are illegal.
	 */
	public int isLegalMove(int[] a1, int[] a2, int[] b1, int[] b2) {
		// A wall over a side that a wall or the board edge already closes gives ERROR_NOT_ADJACENT.
		if(! isValidCoordinate(a1)) {
			return hardquorUserGame.ERROR_INVALID_MOVE;
		}
		if(! isValidCoordinate(a2)) {
			return hardquorUserGame.ERROR_INVALID_MOVE;
		}
		if(! isValidCoordinate(b1)) {
			return hardquorUserGame.ERROR_INVALID_MOVE;
		}
		if(! isValidCoordinate(b2)) {
			return hardquorUserGame.ERROR_INVALID_MOVE;
		}
		if (winner != PLAYER_NONE) {
			return hardquorUserGame.ERROR_GAME_COMPLETE;
		}
		if (playerWalls[turn] <= 0) {
			return hardquorUserGame.ERROR_INSUFFICIENT_WALLS;
		}
		
		boolean horizontal = checkHorizontal(a1, a2, b1, b2);
		
		// The wall spans the 2x2 block whose lower-left square is bottomLeft. The other three
		// corners are derived from it.
		int[] bottomLeft = getBottomLeft(a1, a2, b1, b2);
		int[] bottomRight = hardquorBoardTools.getSquareInDirection(bottomLeft, DIR_RIGHT);
		int[] topLeft = hardquorBoardTools.getSquareInDirection(bottomLeft, DIR_ABOVE);
		int[] topRight = hardquorBoardTools.getSquareInDirection(topLeft, DIR_RIGHT);
		
		if (horizontal) {
			// A set direction bit means a wall segment or board edge is already there, so the new
			// wall would overlap it.
			if (!	isAdjacent(bottomLeft, DIR_ABOVE))		{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Up
			if (!	isAdjacent(bottomRight, DIR_ABOVE))		{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Up
			if (!	isAdjacent(topLeft, DIR_BELOW))			{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Down
			if (!	isAdjacent(topRight, DIR_BELOW))		{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Down
		} else {
			if (!	isAdjacent(bottomLeft, DIR_RIGHT))		{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Right
			if (!	isAdjacent(topLeft, DIR_RIGHT))			{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Right
			if (!	isAdjacent(bottomRight, DIR_LEFT))		{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Left
			if (!	isAdjacent(topRight, DIR_LEFT))		{return hardquorUserGame.ERROR_NOT_ADJACENT;} //Left
		}
		// Bit 6 at bottomLeft marks a wall centre for both orientations, so a horizontal and a
		// vertical wall cannot cross there.
		if (! isAdjacent(bottomLeft, DIR_CRISSCROSS)) 	{return hardquorUserGame.ERROR_WALL_CRISSCROSS;}
		
		//Test for blocked paths
		for (int p = 0; p <= 1; p++) {
			// Place the wall, measure, then undo. The checks above proved each bit the wall sets
			// was clear, so unMove restores the board exactly, including turn and wall count.
			makeMove(a1, a2, b1, b2);
			int[][] distanceBoard = getDistanceHomeBoard(p);
			unMove(a1, a2, b1, b2);
			// Integer.MAX_VALUE at the player's square means no path to any finish square.
			if (distanceBoard[playerLocations[p][0]][playerLocations[p][1]] == Integer.MAX_VALUE) {
				return hardquorUserGame.ERROR_PLAYER_BLOCKED;
			}
		}
		return hardquorUserGame.ERROR_NONE;
	}
	
	public static int[] getBottomLeft (int[] a1, int[] a2, int[] b1, int[] b2) {
		// Keeps the input that is lowest in both x and y. For example, (3,5), (4,5), (3,6), (4,6)
		// gives (3,5). Returns one of the given arrays, not a copy.
		int[] bottomLeft = a1;
		if (a2[0] <= bottomLeft[0] && a2[1] <= bottomLeft[1]) {
			bottomLeft = a2;
		}
		if (b1[0] <= bottomLeft[0] && b1[1] <= bottomLeft[1]) {
			bottomLeft = b1;
		}
		if (b2[0] <= bottomLeft[0] && b2[1] <= bottomLeft[1]) {
			bottomLeft = b2;
		}
		return bottomLeft;
	}
	
	protected boolean checkHorizontal (int[] a1, int[] a2, int[] b1, int[] b2) {
		// Only a1 and a2 decide orientation.
		return a1[1] == a2[1];
	}
	
	
	public void makeMove (WallMove wallMove) {
		makeMove (wallMove.a1(), wallMove.a2(), wallMove.b1(), wallMove.b2());
	}
	
	public void makeMove (int[] a1, int[] a2, int[] b1, int[] b2) {
		// Assumes the wall passed isLegalMove. It sets exactly the bits that isLegalMove checked,
		// plus the centre bit.
		boolean horizontal = checkHorizontal(a1, a2, b1, b2);
		
		int[] bottomLeft = getBottomLeft(a1, a2, b1, b2);
		int[] bottomRight = hardquorBoardTools.getSquareInDirection(bottomLeft, DIR_RIGHT);
		int[] topLeft = hardquorBoardTools.getSquareInDirection(bottomLeft, DIR_ABOVE);
		int[] topRight = hardquorBoardTools.getSquareInDirection(topLeft, DIR_RIGHT);
		

		
		if (horizontal) {
			setSquareStatus(bottomLeft[0], bottomLeft[1], DIR_ABOVE);
			setSquareStatus(bottomRight[0], bottomRight[1], DIR_ABOVE);
			setSquareStatus(topLeft[0], topLeft[1], DIR_BELOW);
			setSquareStatus(topRight[0], topRight[1], DIR_BELOW);
		} else {
			setSquareStatus(bottomLeft[0], bottomLeft[1], DIR_RIGHT);
			setSquareStatus(topLeft[0], topLeft[1], DIR_RIGHT);
			setSquareStatus(bottomRight[0], bottomRight[1], DIR_LEFT);
			setSquareStatus(topRight[0], topRight[1], DIR_LEFT);
		}
		setSquareStatus(bottomLeft[0], bottomLeft[1], DIR_CRISSCROSS);
		// Charges the player who placed the wall, before the turn passes.
		playerWalls[turn] = playerWalls[turn] - 1;
		changeTurn();
	}
	
	protected void changeTurn () {
		// Only the two players toggle. Any other turn value is left unchanged.
		if (turn == PLAYER_ONE) {
			turn = PLAYER_TWO;
		} else if (turn == PLAYER_TWO) {
			turn = PLAYER_ONE;
		}
	}
	
	public void makeMove (Move move) {
		if (move instanceof WallMove) {
			makeMove((WallMove)move);
		} else {
			makeMove((WalkMove)move);
		}
	}
	
	/**
	 * Moves the current piece along walkMove.
	 *		The implementor is free to assume that the move is legal.
	 * @param walkMove The walk to make.
	 */
	public void makeMove (WalkMove walkMove) {
		makeMove(walkMove.source(), walkMove.target());
	}
	
	/**
	 * Moves the current piece from source to target.
	 *		The implementor is free to assume that the move is legal.
	 * @param source The source coordinate of the move.
	 * @param target The target coordinate of the move.
	 */
	public void makeMove (int[] source, int[] target) {
		// Assumes a legal walk, so the bits are updated without checks.
		clearSquareStatus(source[0], source[1], turn);
		setSquareStatus(target[0], target[1], turn);
		// Stores the caller's target array itself, so later changes to it move the recorded
		// location.
		playerLocations[turn] = target;
		for (int i = 0; i < playerFinishes[turn].length; i++) {
			// Reaching any square of the player's finish row ends the game. The turn still changes
			// afterwards.
			if (hardquorBoardTools.coordsEqual(target, playerFinishes[turn][i])) {
				winner = turn;
				break;
			}
		}
		changeTurn();
	}
	
	
	/**
	 * Reverses a move
	 * @see #makeMove(int[], int[], int[], int[])
	 */
	protected void unMove (int[] a1, int[] a2, int[] b1, int[] b2) {
		// The turn is switched back first so the refunded wall goes to the player who placed it.
		changeTurn();
		playerWalls[turn] = playerWalls[turn] + 1;
		
		boolean horizontal = checkHorizontal(a1, a2, b1, b2);
		
		int[] bottomLeft = getBottomLeft(a1, a2, b1, b2);
		int[] bottomRight = hardquorBoardTools.getSquareInDirection(bottomLeft, DIR_RIGHT);
		int[] topLeft = hardquorBoardTools.getSquareInDirection(bottomLeft, DIR_ABOVE);
		int[] topRight = hardquorBoardTools.getSquareInDirection(topLeft, DIR_RIGHT);
		
		
		if (horizontal) {
			// Clearing is exact only if none of these bits were set before the wall was placed.
			clearSquareStatus(bottomLeft[0], bottomLeft[1], DIR_ABOVE);
			clearSquareStatus(bottomRight[0], bottomRight[1], DIR_ABOVE);
			clearSquareStatus(topLeft[0], topLeft[1], DIR_BELOW);
			clearSquareStatus(topRight[0], topRight[1], DIR_BELOW);
		} else {
			clearSquareStatus(bottomLeft[0], bottomLeft[1], DIR_RIGHT);
			clearSquareStatus(topLeft[0], topLeft[1], DIR_RIGHT);
			clearSquareStatus(bottomRight[0], bottomRight[1], DIR_LEFT);
			clearSquareStatus(topRight[0], topRight[1], DIR_LEFT);
		}
		clearSquareStatus(bottomLeft[0], bottomLeft[1], DIR_CRISSCROSS);
	}
	
	
	
	protected void unMove(int[] source, int[] target) {
		// Switch back first so that turn names the player who moved.
		changeTurn();
		// Legal moves are refused once a winner exists, so before any legal move the winner was
		// PLAYER_NONE.
		winner = PLAYER_NONE;
		playerLocations[turn] = source;
		clearSquareStatus(target[0], target[1], turn);
		setSquareStatus(source[0], source[1], turn);
	}
	
	
	
	
	
	
	/**
	 * Determines if coord is open in direction
	 * @param coord The coordinate to check
	 * @param direction The direction to check
	 * @return True if coord is open in direction.
	 * 		   False if there is a wall between coord and the square in direction from coord OR there is no square in direction from coord. 
	 */
	public boolean isAdjacent(Coord coord, int direction) {
		// Direction must be 2 to 6, because 0 or 1 would test a marker bit instead. Board edges
		// read as closed because the constructor sets their bits.
		return !getSquareStatus(coord.x, coord.y, direction);
	}
	
	/**
	 * Determines if square is open in direction
	 */
	public boolean isAdjacent(int[] square, int direction) {
		return ! getSquareStatus(square[0], square[1], direction);
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Creates a board which represents the distances from each square to the finish line for player.
	 * Index bounds are identical to those for board.
	 * @param player The player whose finish line to search from.
	 * @return An array of integers.
	 *      Each integer corresponds to the distance from that index to the closest point in the finish line for player.
	 *      If no paths are available to the finish for a square, they receive a distance of Integer.MAX_VALUE.
	 */
	public int[][] getDistanceHomeBoard(int player) {
		return getDistanceBoard(getPlayerFinish(player));
	}
	
	/**
	 * Creates a board which represents the distances from each square to origin.
	 * Index bounds are identical to those for board.
	 * @param origin An array of coordinates to search outward from.
	 *      Each coordinate (origin[i][0], origin[i][1]) gets a distance of zero.
	 * @return An array of integers.
	 *      Each integer corresponds to the distance from that index to the closest coordinate in origin.
	 *      If no paths are available to origin for a square, they receive a distance of Integer.MAX_VALUE.
	 */
	public int[][] getDistanceBoard(int[][] origin) {

		// Squares that are never reached keep Integer.MAX_VALUE.
		int[][] distanceBoard = new int[board.length][board[0].length];
		for (int y = distanceBoard[0].length - 1; y >= 0; y--) {
			for (int x = 0; x < distanceBoard.length; x++) {
				distanceBoard[x][y] = Integer.MAX_VALUE;
			}
		}
		//Origin points get distance zero
		TLinkedList bfstQueue = new TLinkedList();
		// Origin Coords are shared static objects that carry their own list links. Each origin
		// must therefore appear once, and the lock on coords keeps any other search, on another
		// board or thread, from using the Coords at the same time.
		synchronized (coords) {
			for (int i = 0; i < origin.length; i++) {
				distanceBoard[origin[i][0]][origin[i][1]] = 0;
				Coord originCoord = coords[origin[i][0]][origin[i][1]];
				bfstQueue.addLast(originCoord);
			}
			breadthFirstDistanceMap(bfstQueue, distanceBoard);
		}
		return distanceBoard;
	}
	

	/**
	 * Builds distanceBoard from bfstQueue
	 * @param bfstQueue A LinkedList of Coords adjacent to at least one square in the spanning tree
	 * @param distanceMap The board to complete to the breadth first spanning tree
	 */
	protected void breadthFirstDistanceMap(TLinkedList bfstQueue, int[][] distanceMap) {
	
		while (! bfstQueue.isEmpty()) {
			Coord current = (Coord)bfstQueue.removeFirst();
			for (int d = DIR_ABOVE; d <= DIR_LEFT; d++) {
				if(isAdjacent(current, d)) {
					Coord leaf = current.getCoordInDirection(d);
					// current always has a finite distance, so +1 cannot overflow. A square is
					// queued only when its distance drops, which in this unit-step search happens
					// once per square.
					if (leaf != null && distanceMap[leaf.x][leaf.y] > distanceMap[current.x][current.y] + 1) {
						distanceMap[leaf.x][leaf.y] = distanceMap[current.x][current.y] + 1;
						bfstQueue.addLast(leaf);
					}
				}
			}
		}
	}
	
	/**
	 * Deep copy through the copy constructor.
	 */
	public Object clone () {
		return new OptimizedBoard(this);
	}

	public int getWidth() {
		return board.length;
	}
	
	public int getHeight() {
		return board[0].length;
	}
	
}
