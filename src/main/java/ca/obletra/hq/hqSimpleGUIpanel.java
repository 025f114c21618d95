/*
 * Draws the board for one game and sends chat typed in its text field to the game client. Move
 * notices change the hardquorBoard it holds, then showBoard hands that board to the MouseHandler
 * and repaints, so painting and the mouse listener use the same object. paintComponent writes the
 * winner or turn and both wall counts, then draws every square with four wall strips.
 */
package ca.obletra.hq;

import ca.obletra.hardquor.hardquorBoard;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorSimpleBoard;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

class hqSimpleGUIpanel extends JPanel implements ActionListener {

	private hardquorBoard board;
	private MouseHandler responder;
	private hardquorGameClient gameClient;

	public static final int SQUARE_WIDTH = 30;
	public static final int SQUARE_HEIGHT = 30;
	/**
	 * A cell is 40 by 40 pixels: a 30 by 30 square plus a 10 pixel gap, filled by one square's
	 * east wall and the next square's west wall at 5 pixels each.
	 */
	public static final int SQUARE_WIDTH_TOTAL = 40;
	public static final int SQUARE_HEIGHT_TOTAL = 40;
	public static final int WALL_WIDTH = 5;
	public static final int WALL_HEIGHT = 5;
	public static final int START_X = 50;
	public static final int START_Y = 50;

	JTextField commentEnter;

	/**
	 * Square fills for player 0 and player 1, the sides the status text calls RED and BLUE.
	 */
	public static final Color COLOUR_WHITE = new Color(255,0,0);
	public static final Color COLOUR_BLACK = new Color(0,0,255);
	public static final Color COLOUR_NO_PLAYER = new Color(255,255,255);
	public static final Color COLOUR_NO_WALL = new Color(204,255,204);
	public static final Color COLOUR_OUT_OF_BOUNDS = new Color(0,153,0);
	public static final Color COLOUR_WALL = new Color(0,51,0);
	public static final Color COLOUR_BUTTON_ENABLED = new Color(225,225,225);
	public static final Color COLOUR_BUTTON_DISABLED = new Color(175,175,175);
	public static final Color COLOUR_BUTTON_TEXT = new Color(0,0,0);

	public hqSimpleGUIpanel(hardquorGameClient gameClient) {

		this.gameClient = gameClient;
		board = new hardquorSimpleBoard();
		responder = new MouseHandler(this, gameClient, board);

		commentEnter = new JTextField(20);
		commentEnter.addActionListener(this);
		add(commentEnter);

		addMouseListener(responder);

	}
	public void actionPerformed(ActionEvent e) {
		gameClient.speak(commentEnter.getText());
		commentEnter.setText("");
	}

	public void notifyMove(int[] source, int[] target) {
		// The board changes in place; passing the same object to showBoard keeps the mouse handler
		// in step and asks for a repaint.
		board.makeMove(source, target);
		showBoard(board);
	}

	public void notifyMove(int[] firstSource, int[] firstTarget, int[] secondSource, int[] secondTarget) {
		board.makeMove(firstSource, firstTarget, secondSource, secondTarget);
		showBoard(board);
	}

	public void showBoard(hardquorBoard board) {
		this.board = board;
		responder.updateBoard(board);
		repaint();
	}

	public void paintComponent(Graphics g) {

		super.paintComponent(g);

		// players: 0 = red, 1 = blue
		if(board.getWinner() == 0) g.drawString("winner RED", 10,10);
		else if(board.getWinner() == 1) g.drawString("winner BLUE", 10,10);
		else if(board.getTurn() == 0) g.drawString("turn RED", 10,10);
		else if(board.getTurn() == 1) g.drawString("turn BLUE", 10,10);

		// The status line above shows the winner when getWinner is 0 or 1, and otherwise whose
		// turn it is.
		g.drawString("RED walls: " + board.getPlayerWalls(0), 10,25);
		g.drawString("BLUE walls: " + board.getPlayerWalls(1), 10,40);

		for(int y = 0; y < board.getHeight(); y++) {
			for(int x = 0; x < board.getWidth(); x++) {
				// Flips rows so y = 0 is drawn lowest: on a board 9 high, y = 0 gives gy = 8.
				int gy = board.getHeight()-y-1;

				int coord[] = {x,y};

				//draws square
				if(board.getSquareOccupant(coord) == hardquorBoard.PLAYER_NONE) g.setColor(COLOUR_NO_PLAYER);
				else if(board.getSquareOccupant(coord) == 0) g.setColor(COLOUR_WHITE);
				else if(board.getSquareOccupant(coord) == 1) g.setColor(COLOUR_BLACK);
				// For x = 2 and gy = 3 the square spans 130 to 159 across and 170 to 199 down,
				// since 50 + 2*40 = 130 and 50 + 3*40 = 170.
				g.fillRect(START_X+(x * SQUARE_WIDTH_TOTAL), START_Y+(gy * SQUARE_HEIGHT_TOTAL),SQUARE_WIDTH, SQUARE_HEIGHT);

				//draws north wall
				if(board.isAdjacent(coord, hardquorBoard.DIR_ABOVE)) g.setColor(COLOUR_NO_WALL);
				else g.setColor(COLOUR_WALL);
				// Each side is a strip just outside the square, wall coloured where isAdjacent is
				// false; for the example the north strip runs from 165 to 169.
				g.fillRect(START_X+(x * SQUARE_WIDTH_TOTAL), START_Y+(gy * SQUARE_HEIGHT_TOTAL) - WALL_HEIGHT,SQUARE_WIDTH, WALL_HEIGHT);

				//draws east wall
				if(board.isAdjacent(coord, hardquorBoard.DIR_RIGHT)) g.setColor(COLOUR_NO_WALL);
				else g.setColor(COLOUR_WALL);
				g.fillRect(START_X+(x * SQUARE_WIDTH_TOTAL) + SQUARE_WIDTH, START_Y+(gy * SQUARE_HEIGHT_TOTAL),WALL_WIDTH, SQUARE_HEIGHT);

				//draws south wall
				if(board.isAdjacent(coord, hardquorBoard.DIR_BELOW)) g.setColor(COLOUR_NO_WALL);
				else g.setColor(COLOUR_WALL);
				g.fillRect(START_X+(x * SQUARE_WIDTH_TOTAL), START_Y+(gy * SQUARE_HEIGHT_TOTAL) + SQUARE_HEIGHT,SQUARE_WIDTH, WALL_HEIGHT);

				//draws west wall
				if(board.isAdjacent(coord, hardquorBoard.DIR_LEFT)) g.setColor(COLOUR_NO_WALL);
				else g.setColor(COLOUR_WALL);
				// For the example the west strip runs from 125 to 129, meeting the left
				// neighbour's east strip at 120 to 124.
				g.fillRect(START_X+(x * SQUARE_WIDTH_TOTAL) - WALL_WIDTH, START_Y+(gy * SQUARE_HEIGHT_TOTAL),WALL_WIDTH, SQUARE_HEIGHT);
			}
		}
	}
}
