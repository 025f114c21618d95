package ca.obletra.hardquor;

import java.util.Comparator;

/** compare two coordinates by value */
public class coordinateComparator implements Comparator {
	/** compare two int[] squares by x and then by y */
	public int compare(Object o1, Object o2) {
		int[] first = (int[]) o1;
		int[] second = (int[]) o2;

		if(first[0] != second[0])
			return first[0] - second[0];

		return first[1] - second[1];
	}
}
