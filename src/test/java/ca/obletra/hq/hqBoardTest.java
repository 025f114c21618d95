/*
 * Tests hqBoard rules through hqMove objects: isLegalMove error codes, wall counts and undo, a
 * walk to a win, running out of walls, and rebuilding wall sides from getAddress via
 * decodeAddress. The helpers walk and wall build moves from squares of the board field, and play
 * insists on ERROR_NONE before applying a move, so every later assertion rests on legal history.
 */
package ca.obletra.hq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class hqBoardTest {
	/**
	 * JUnit 4 makes a new instance for each test method, so each test starts from a fresh board.
	 */
	private hqBoard board = new hqBoard();

	private hqMove walk(int x1, int y1, int x2, int y2) {
		return new hqMove(board.getSquare(x1, y1), board.getSquare(x2, y2));
	}

	private hqMove wall(int[] a1, int[] a2, int[] b1, int[] b2) {
		return new hqMove(board.getSquare(a1[0], a1[1]), board.getSquare(a2[0], a2[1]), board.getSquare(b1[0], b1[1]), board.getSquare(b2[0], b2[1]));
	}

	private void play(hqMove move) {
		assertEquals(hqBoard.ERROR_NONE, board.isLegalMove(move));
		board.move(move);
	}

	private static int[] sq(int x, int y) {
		return new int[] {x, y};
	}

	@Test
	public void codesBlockedPlayerAndWin() {
		assertEquals(hqBoard.ERROR_WRONG_PLAYER, board.isLegalMove(walk(4, 10, 4, 9)));
		assertEquals(hqBoard.ERROR_OCCUPIED_TARGET, board.isLegalMove(walk(4, 0, 4, 10)));
		assertEquals(hqBoard.ERROR_NOT_ADJACENT, board.isLegalMove(walk(4, 0, 4, 2)));
		assertEquals(hqBoard.ERROR_INVALID_MOVE, board.isLegalMove(wall(sq(4, 5), sq(6, 5), sq(4, 6), sq(6, 6))));
		assertEquals(hqBoard.ERROR_PLAYER_BLOCKED, board.isLegalMove(wall(sq(4, 0), sq(5, 0), sq(4, 1), sq(5, 1))));

		hqMove first = wall(sq(0, 5), sq(1, 5), sq(0, 6), sq(1, 6));
		play(first);
		assertEquals(9, board.walls(0));
		// undone, the wall goes back to the player who placed it
		board.unMove(first);
		assertEquals(10, board.walls(0));
		assertEquals(10, board.walls(1));
		play(first);
		// This wall shares the segment at column 1 with the first wall, so it overlaps and is
		// invalid.
		assertEquals(hqBoard.ERROR_INVALID_MOVE, board.isLegalMove(wall(sq(1, 5), sq(2, 5), sq(1, 6), sq(2, 6))));

		// player 1 walks down column 4 and wins while player 0 steps aside and back
		int[][] zero = {{4, 0}, {4, 1}, {5, 1}, {5, 2}, {5, 1}, {5, 2}, {5, 1}, {5, 2}, {5, 1}, {5, 2}};
		// Player 1 steps from 4,y to 4,y-1, and player 0 replies from zero[10-y] to zero[11-y].
		// For example, y=10 plays 4,0 to 4,1 and y=9 plays 4,1 to 5,1, clearing column 4. No reply
		// follows the step onto row 0.
		for(int y = 10; y > 0; y--) {
			play(walk(4, y, 4, y - 1));
			if(y > 1)
				play(walk(zero[10 - y][0], zero[10 - y][1], zero[11 - y][0], zero[11 - y][1]));
		}
		assertEquals(hqBoard.PLAYER_BLACK, board.winner());
		// Once there is a winner, any move gets the game-complete code.
		assertEquals(hqBoard.ERROR_GAME_COMPLETE, board.isLegalMove(walk(5, 2, 5, 1)));
	}

	@Test
	public void wallsRunOut() {
		// player 0 spends its ten walls on rows 2, 5 and 8, column 8 left open, while player 1 steps back and forth
		for(int i = 0; i < hqBoard.START_WALLS; i++) {
			// Wall i spans columns x and x+1 across the gap below row y. For i=0..3 that gives
			// x=0,2,4,6 at y=2, for i=4..7 the same at y=5, and for i=8,9 x=0,2 at y=8, leaving
			// columns 8 open.
			int x = (i % 4) * 2;
			int y = 2 + (i / 4) * 3;
			play(wall(sq(x, y), sq(x + 1, y), sq(x, y + 1), sq(x + 1, y + 1)));
			// Player 1 alternates between 4,10 and 4,9 so that the turn returns to player 0.
			play(i % 2 == 0 ? walk(4, 10, 4, 9) : walk(4, 9, 4, 10));
		}
		assertEquals(hqBoard.ERROR_INSUFFICIENT_WALLS, board.isLegalMove(wall(sq(6, 8), sq(7, 8), sq(6, 9), sq(7, 9))));
	}

	@Test
	public void addressRebuildsTheWalkedSides() {
		board.move(wall(sq(2, 4), sq(3, 4), sq(2, 5), sq(3, 5)));
		board.move(wall(sq(5, 3), sq(5, 4), sq(6, 3), sq(6, 4)));
		board.move(wall(sq(4, 4), sq(5, 4), sq(4, 5), sq(5, 5)));
		String address = board.getAddress();

		hqBoard rebuilt = new hqBoard();
		rebuilt.decodeAddress(address);
		int walls = 0;
		for(int x = 0; x < hqBoard.BOARD_WIDTH; x++)
			for(int y = 1; y < hqBoard.BOARD_HEIGHT; y++) {
				assertEquals("below " + x + "," + y, board.getSquare(x, y).below(), rebuilt.getSquare(x, y).below());
				assertEquals("above " + x + "," + (y - 1), board.getSquare(x, y - 1).above(), rebuilt.getSquare(x, y - 1).above());
				if(board.getSquare(x, y).below() == hqBoard.ADJACENT_WALL)
					walls++;
				if(x > 0 && y < hqBoard.BOARD_HEIGHT - 1) {
					assertEquals("left " + x + "," + y, board.getSquare(x, y).left(), rebuilt.getSquare(x, y).left());
					assertEquals("right " + (x - 1) + "," + y, board.getSquare(x - 1, y).right(), rebuilt.getSquare(x - 1, y).right());
					if(board.getSquare(x, y).left() == hqBoard.ADJACENT_WALL)
						walls++;
				}
			}
		// Each of the three walls covers two square sides, counted once via below() or left(),
		// giving 6.
		assertEquals(6, walls);
	}
}
