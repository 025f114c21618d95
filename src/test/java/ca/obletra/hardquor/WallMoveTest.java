package ca.obletra.hardquor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WallMoveTest {
	/** UIBoard keeps its walls in a TreeSet, so the order must hold either way round */
	@Test
	public void wallsOnOneCornerOrderTheSameEitherWay() {
		WallMove horizontal = new WallMove(new int[] {2, 4}, new int[] {3, 4}, new int[] {2, 5}, new int[] {3, 5});
		WallMove vertical = new WallMove(new int[] {2, 4}, new int[] {2, 5}, new int[] {3, 4}, new int[] {3, 5});
		assertEquals(-Integer.signum(horizontal.compareTo(vertical)), Integer.signum(vertical.compareTo(horizontal)));
	}
}
