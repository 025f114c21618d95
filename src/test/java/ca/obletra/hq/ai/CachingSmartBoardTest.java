/*
 * Checks that CachingSmartBoard keeps its distance-home grids equal to those of a freshly built
 * AIBoard copy while walls are placed and then removed. It also checks that getAllDefensiveWalls
 * finds at least one wall for player 0 in a prepared position.
 */
package ca.obletra.hq.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CachingSmartBoardTest {
	@Test
	public void cachedDistancesMatchFreshOnesAroundAClosedRegion() {
		CachingSmartBoard board = new CachingSmartBoard();
		// three walls and the board edge close off 0,4 1,4 0,5 1,5; the fourth stands inside
		int[][][] walls = {
			{{0, 5}, {1, 5}, {0, 6}, {1, 6}},
			{{0, 3}, {1, 3}, {0, 4}, {1, 4}},
			{{1, 4}, {1, 5}, {2, 4}, {2, 5}},
			{{0, 4}, {0, 5}, {1, 4}, {1, 5}}};
		// Each wall is first checked legal (code 0) and then placed. Both players' grids are then
		// compared with an AIBoard built from the board at that moment, so a stale cached value
		// fails at the step that caused it.
		for(int i = 0; i < walls.length; i++) {
			assertEquals(0, board.isLegalMove(walls[i][0], walls[i][1], walls[i][2], walls[i][3]));
			board.makeMove(walls[i][0], walls[i][1], walls[i][2], walls[i][3]);
			for(int p = 0; p < 2; p++)
				assertArrayEquals(new AIBoard(board).getDistanceHomeBoard(p), board.getDistanceHomeBoard(p));
		}
		// The square 0,4 lies inside the closed region, so it has no path home and its distance
		// stays Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, board.getDistanceHomeBoard(0)[0][4]);
		// Walls come off in reverse order of placement, and the cache must still agree after the
		// last unMove.
		for(int i = walls.length - 1; i >= 0; i--)
			board.unMove(walls[i][0], walls[i][1], walls[i][2], walls[i][3]);
		assertArrayEquals(new AIBoard(board).getDistanceHomeBoard(1), board.getDistanceHomeBoard(1));
	}

	/** player 0 is defended too: a wall over the gap at columns 4 and 5 sends it round by column 8 */
	@Test
	public void defensiveWallsForPlayerZero() {
		CachingSmartBoard board = new CachingSmartBoard();
		board.makeMove(new int[] {0, 5}, new int[] {1, 5}, new int[] {0, 6}, new int[] {1, 6});
		board.makeMove(new int[] {2, 5}, new int[] {3, 5}, new int[] {2, 6}, new int[] {3, 6});
		board.makeMove(new int[] {6, 5}, new int[] {7, 5}, new int[] {6, 6}, new int[] {7, 6});
		// The four-square makeMove places a wall; this two-square call is a single step from 4,10
		// to 4,9.
		board.makeMove(new int[] {4, 10}, new int[] {4, 9});
		int[] wallValues = {0, 4, 7, 10, 13, 16, 19, 21, 23, 25, 26};
		// Only a non-empty result is required; the 3 and wallValues are passed as given.
		assertFalse(board.getAllDefensiveWalls(board.getPlayerLocation(0), 0, 3, wallValues).isEmpty());
	}
}
