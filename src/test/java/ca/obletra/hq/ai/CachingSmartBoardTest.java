package ca.obletra.hq.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
		for(int i = 0; i < walls.length; i++) {
			assertEquals(0, board.isLegalMove(walls[i][0], walls[i][1], walls[i][2], walls[i][3]));
			board.makeMove(walls[i][0], walls[i][1], walls[i][2], walls[i][3]);
			for(int p = 0; p < 2; p++)
				assertArrayEquals(new AIBoard(board).getDistanceHomeBoard(p), board.getDistanceHomeBoard(p));
		}
		assertEquals(Integer.MAX_VALUE, board.getDistanceHomeBoard(0)[0][4]);
		for(int i = walls.length - 1; i >= 0; i--)
			board.unMove(walls[i][0], walls[i][1], walls[i][2], walls[i][3]);
		assertArrayEquals(new AIBoard(board).getDistanceHomeBoard(1), board.getDistanceHomeBoard(1));
	}
}
