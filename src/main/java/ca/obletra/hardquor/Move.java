package ca.obletra.hardquor;

import java.util.Comparator;

/** the base of every move on a board: a walk (WalkMove) or a wall (WallMove) */
public abstract class Move {
	/** compares two squares by value, x then y */
	protected static Comparator coordCompare = hardquorBoardTools.getCoordinateComparator();

	/** write a square as x,y, the way the servers write it; {3,4} becomes "3,4" */
	protected static String coordToString(int[] coord) {
		return coord[0] + "," + coord[1];
	}
}
