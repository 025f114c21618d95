package ca.obletra.hardquor;

import java.util.Comparator;

/** a class of tools that might be needed for either the hardquorboard or the hardquorgame classes */
public class hardquorBoardTools {
	private static coordinateComparator coordCompare = new coordinateComparator();

	/** get the coordinate that is one square in the specified direction (DIR_ constants) of this square */
	public static int[] getSquareInDirection(int[] source, int direction) {
		// y grows upward, so ABOVE from (2,3) is (2,4). Any other direction value, DIR_CRISSCROSS
		// included, gives null.
		if(direction == hardquorBoard.DIR_ABOVE)
			return new int[] {source[0], source[1] + 1};

		else if(direction == hardquorBoard.DIR_RIGHT)
			return new int[] {source[0] + 1, source[1]};

		else if(direction == hardquorBoard.DIR_BELOW)
			return new int[] {source[0], source[1] - 1};

		else if(direction == hardquorBoard.DIR_LEFT)
			return new int[] {source[0] - 1, source[1]};

		else
			return null;
	}

	/** check if two sets of coordinates are equal */
	public static boolean coordsEqual(int[] first, int[] second) {
		// Equality means the shared comparator finds no difference, so it follows that
		// comparator's rules.
		return coordCompare.compare(first, second) == 0;
	}

	/** get the comparator that helps to compare two coordinates */
	public static Comparator getCoordinateComparator() {
		return coordCompare;
	}
}
