/*
 * Runs the same rule checks on hardquorSimpleBoard and OptimizedBoard. Each test gets a fresh
 * board from the class's constructor. Tests walk the pawns in alternating turns with walk(). They
 * then compare isLegalMove's codes, getWinner, getTurn and wall counts with expected numbers, so
 * both boards must return the same code for each case.
 */
package ca.obletra.hardquor;

import static org.junit.Assert.assertEquals;

import ca.obletra.hq.optimized.OptimizedBoard;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** the rules, on both boards that implement them */
@RunWith(Parameterized.class)
public class hardquorBoardTest {
	@Parameters(name = "{0}")
	public static Collection boards() {
		// Each row is one constructor argument; the name "{0}" labels each run by its board class.
		return Arrays.asList(new Object[][] {{hardquorSimpleBoard.class}, {OptimizedBoard.class}});
	}

	private Class boardClass;
	private hardquorBoard board;

	public hardquorBoardTest(Class boardClass) throws Exception {
		this.boardClass = boardClass;
		// JUnit builds a new test object for each test method, so each test starts on an untouched
		// default board; the class needs a public no-argument constructor.
		board = (hardquorBoard) boardClass.newInstance();
	}

	private static int[] sq(int x, int y) {
		return new int[] {x, y};
	}

	/** make each walk, source then target, players taking turns */
	private void walk(int[][] squares) {
		// squares holds source and target pairs, so its length must be even or squares[i + 1] runs
		// past the end.
		for(int i = 0; i < squares.length; i += 2)
			board.makeMove(squares[i], squares[i + 1]);
	}

	@Test
	public void walkErrors() {
		assertEquals(2, board.isLegalMove(sq(4, 0), sq(4, -1)));
		assertEquals(4, board.isLegalMove(sq(4, 10), sq(4, 9)));
		assertEquals(5, board.isLegalMove(sq(4, 0), sq(4, 10)));
		assertEquals(3, board.isLegalMove(sq(4, 0), sq(4, 2)));
		// the start row is walled between its squares
		assertEquals(3, board.isLegalMove(sq(4, 0), sq(3, 0)));
		assertEquals(0, board.isLegalMove(sq(4, 0), sq(4, 1)));
	}

	@Test
	public void jumpThenWin() {
		// Alternate moves bring player 0 to 4,5 and player 1 to 4,6, face to face, with player 1
		// to move.
		walk(new int[][] {sq(4, 0), sq(4, 1), sq(4, 10), sq(4, 9), sq(4, 1), sq(4, 2), sq(4, 9), sq(4, 8),
			sq(4, 2), sq(4, 3), sq(4, 8), sq(4, 7), sq(4, 3), sq(4, 4), sq(4, 7), sq(4, 6), sq(4, 4), sq(4, 5)});
		// player 1 at 4,6 jumps player 0 at 4,5, straight or to either side
		assertEquals(0, board.isLegalMove(sq(4, 6), sq(4, 4)));
		assertEquals(0, board.isLegalMove(sq(4, 6), sq(3, 5)));
		assertEquals(3, board.isLegalMove(sq(4, 6), sq(4, 3)));
		// Player 1 jumps to 4,4 and the pawns pass each other. This ends with player 0 on 4,9,
		// player 1 on 4,4 and player 0 to move.
		walk(new int[][] {sq(4, 6), sq(4, 4), sq(4, 5), sq(4, 6), sq(4, 4), sq(4, 3), sq(4, 6), sq(4, 7),
			sq(4, 3), sq(4, 4), sq(4, 7), sq(4, 8), sq(4, 4), sq(4, 3), sq(4, 8), sq(4, 9), sq(4, 3), sq(4, 4)});
		// 7 is expected while nobody has reached the far row. Once player 0 stands on 4,10,
		// getWinner returns its number 0, and walks and walls both return 7 from then on.
		assertEquals(7, board.getWinner());
		assertEquals(0, board.isLegalMove(sq(4, 9), sq(4, 10)));
		board.makeMove(sq(4, 9), sq(4, 10));
		assertEquals(0, board.getWinner());
		assertEquals(7, board.isLegalMove(sq(4, 4), sq(4, 3)));
		assertEquals(7, board.isLegalMove(sq(3, 5), sq(4, 5), sq(3, 6), sq(4, 6)));
	}

	@Test
	public void wallErrors() throws Exception {
		assertEquals(2, board.isLegalMove(sq(8, 5), sq(9, 5), sq(8, 6), sq(9, 6)));
		assertEquals(0, board.isLegalMove(sq(3, 5), sq(4, 5), sq(3, 6), sq(4, 6)));
		board.makeMove(sq(3, 5), sq(4, 5), sq(3, 6), sq(4, 6));
		// One wall spent from the 10 each player holds, as player 1's untouched count of 10 shows
		// below.
		assertEquals(9, board.getPlayerWalls(0));
		// overlaps the wall, in either order of the squares
		assertEquals(3, board.isLegalMove(sq(4, 5), sq(5, 5), sq(4, 6), sq(5, 6)));
		assertEquals(3, board.isLegalMove(sq(3, 6), sq(2, 6), sq(3, 5), sq(2, 5)));
		// crosses it at its centre
		assertEquals(8, board.isLegalMove(sq(3, 5), sq(3, 6), sq(4, 5), sq(4, 6)));
		// shuts player 0 in its start square
		assertEquals(1, board.isLegalMove(sq(4, 0), sq(5, 0), sq(4, 1), sq(5, 1)));
		// the checks leave the board as it was
		assertEquals(1, board.getTurn());
		assertEquals(10, board.getPlayerWalls(1));
		// After the rejected checks, player 1 can still make its first walk.
		assertEquals(0, board.isLegalMove(sq(4, 10), sq(4, 9)));

		board = (hardquorBoard) boardClass.getConstructor(int.class, int.class, int.class).newInstance(9, 11, 0);
		// The wall that was legal on the default board returns 6 on a board built with 9, 11 and
		// 0.
		assertEquals(6, board.isLegalMove(sq(3, 5), sq(4, 5), sq(3, 6), sq(4, 6)));
	}
}
