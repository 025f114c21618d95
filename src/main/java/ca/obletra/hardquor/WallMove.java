package ca.obletra.hardquor;

/** a class that denotes a move where a wall is placed between two coordinates */
public class WallMove extends Move implements Comparable {
	private int[] a1;
	private int[] a2;
	private int[] b1;
	private int[] b2;

	/** create a wall move */
	public WallMove(int[] a1, int[] a2, int[] b1, int[] b2) {
		this.a1 = a1;
		this.a2 = a2;
		this.b1 = b1;
		this.b2 = b2;
	}

	/** get the location of the wall, first side, first square */
	public int[] getA1() {return a1;}
	/** get the location of the wall, first side, second square */
	public int[] getA2() {return a2;}
	/** get the location of the wall, second side, first square */
	public int[] getB1() {return b1;}
	/** get the location of the wall, second side, second square */
	public int[] getB2() {return b2;}
	/** alternate form of getA1() */
	public int[] a1() {return getA1();}
	/** alternate form of getA2() */
	public int[] a2() {return getA2();}
	/** alternate form of getB1() */
	public int[] b1() {return getB1();}
	/** alternate form of getB2() */
	public int[] b2() {return getB2();}

	/** print out the location of the moves */
	public String toString() {
		return new StringBuffer().append("WALL[").append(coordToString(a1)).append(" ").append(coordToString(a2)).append(" ").append(coordToString(b1)).append(" ").append(coordToString(b2)).append("]").toString();
	}

	/** get the bottom left corner of the wall */
	public int[] getBottomLeft() {
		return hardquorSimpleBoard.getBottomLeft(a1, a2, b1, b2);
	}

	/** is this a horizontal wall? */
	public boolean isHorizontal() {
		// A horizontal wall has a1 and b1 in the same column, so it separates the squares on the a
		// side from those on the b side vertically.
		return a1[0] == b1[0];
	}

	/** get all the walls that can't exist if this wall exists */
	public WallMove[] getMutexWalls() {
		// The walls that conflict are the crossing wall on the same four squares, plus the walls
		// shifted one square along this wall's length, which would overlap it. A horizontal wall
		// shifts in x, a vertical one in y.
		if(isHorizontal())
			return new WallMove[] {new WallMove(a1, b1, a2, b2), new WallMove(new int[] {a1[0] - 1, a1[1]}, new int[] {a2[0] - 1, a2[1]}, new int[] {b1[0] - 1, b1[1]}, new int[] {b2[0] - 1, b2[1]}), new WallMove(new int[] {a1[0] + 1, a1[1]}, new int[] {a2[0] + 1, a2[1]}, new int[] {b1[0] + 1, b1[1]}, new int[] {b2[0] + 1, b2[1]})};

		else
			return new WallMove[] {new WallMove(a1, b1, a2, b2), new WallMove(new int[] {a1[0], a1[1] - 1}, new int[] {a2[0], a2[1] - 1}, new int[] {b1[0], b1[1] - 1}, new int[] {b2[0], b2[1] - 1}), new WallMove(new int[] {a1[0], a1[1] + 1}, new int[] {a2[0], a2[1] + 1}, new int[] {b1[0], b1[1] + 1}, new int[] {b2[0], b2[1] + 1})};
	}

	/** compare by bottom left of wallmove, then by orientation */
	public int compareTo(Object o) {
		// Any other object makes this wall sort last, matching WalkMove's ordering.
		if(!(o instanceof WallMove))
			return 1;

		WallMove other = (WallMove) o;
		int[] bottomLeft = getBottomLeft();
		int[] otherBottomLeft = other.getBottomLeft();

		// Sorting is descending: x first, then y, by the other wall's corner minus this one.
		if(bottomLeft[0] != otherBottomLeft[0])
			return otherBottomLeft[0] - bottomLeft[0];

		if(bottomLeft[1] != otherBottomLeft[1])
			return otherBottomLeft[1] - bottomLeft[1];

		// At the same corner, walls of different orientation never compare equal, so a sorted set
		// keeps both. The horizontal one sorts first, whichever is compared to which.
		if(isHorizontal() != other.isHorizontal())
			return isHorizontal() ? -1 : 1;

		return 0;
	}
}
