package ca.obletra.hardquor;

import java.util.ArrayList;

/** A move object that moves a pawn from one square to another */
public class WalkMove extends Move implements Comparable {
	private int[] source;
	private int[] target;

	/** create a walk move */
	public WalkMove(int[] source, int[] target) {
		this.source = source;
		this.target = target;
	}

	/** get the source position */
	public int[] getSource() {
		return source;
	}

	/** get the target position */
	public int[] getTarget() {
		return target;
	}

	/** get the source position, alternate form */
	public int[] source() {
		return getSource();
	}

	/** get the target position, alternate form */
	public int[] target() {
		return getTarget();
	}

	/** print out a string representation */
	public String toString() {
		return new StringBuffer().append("WALK[").append(coordToString(source)).append(" ").append(coordToString(target)).append("]").toString();
	}

	/** get the direction of the move: up, down, left, etc. */
	public int getDirection() {
		// Vertical change is tested before horizontal, so a diagonal pair reports ABOVE or BELOW.
		// Identical squares fall through to DIR_CRISSCROSS.
		if(source[1] < target[1])
			return hardquorBoard.DIR_ABOVE;
		if(source[1] > target[1])
			return hardquorBoard.DIR_BELOW;
		if(source[0] < target[0])
			return hardquorBoard.DIR_RIGHT;
		if(source[0] > target[0])
			return hardquorBoard.DIR_LEFT;

		return hardquorBoard.DIR_CRISSCROSS;
	}

	/** is this a horizontal walk? */
	public boolean isHorizontal() {
		// Index 0 is x and index 1 is y. A diagonal pair is both horizontal and vertical.
		return source[0] != target[0];
	}

	/** is this a vertical walk? */
	public boolean isVertical() {
		return source[1] != target[1];
	}

	/** get the walls that would block this move */
	public WallMove[] getBlockingWalls() {
		ArrayList blockingWallMoves = new ArrayList();

		// Two walls can block one step, one on each side of the step. From (2,3) to (3,3) they are
		// the walls spanning rows 3-4 and rows 3-2 between columns 2 and 3.
		if(isHorizontal()) {
			blockingWallMoves.add(new WallMove(source, new int[] {source[0], source[1] + 1}, target, new int[] {target[0], target[1] + 1}));
			blockingWallMoves.add(new WallMove(source, new int[] {source[0], source[1] - 1}, target, new int[] {target[0], target[1] - 1}));
		}

		if(isVertical()) {
			blockingWallMoves.add(new WallMove(source, new int[] {source[0] + 1, source[1]}, target, new int[] {target[0] + 1, target[1]}));
			blockingWallMoves.add(new WallMove(source, new int[] {source[0] - 1, source[1]}, target, new int[] {target[0] - 1, target[1]}));
		}

		return (WallMove[]) blockingWallMoves.toArray(new WallMove[0]);
	}

	/** compare this move to another walkmove, by source and then by target */
	public int compareTo(Object o) {
		// Any other object makes this walk sort first, so walks come before walls.
		if(!(o instanceof WalkMove))
			return -1;

		WalkMove other = (WalkMove) o;

		int result;

		if((result = coordCompare.compare(source, other.source)) != 0)
			return result;

		return coordCompare.compare(target, other.target);
	}
}
