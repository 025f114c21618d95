package ca.obletra.hardquor;

import java.util.Comparator;

/** compare two walk moves */
public class WalkMoveComparator implements Comparator {
	/** compare two walk moves by their source and then their target location */
	public int compare(Object o1, Object o2) {
		// Both arguments must be WalkMoves, or the casts throw ClassCastException.
		WalkMove first = (WalkMove) o1;
		WalkMove second = (WalkMove) o2;
		return first.compareTo(second);
	}
}
