/*
 * Paints the board, a 9 by 11 grid of squares with two pawns and wall images, entirely from public
 * fields that hqGUI, FileOpenListener and MouseHandler change directly and then ask to repaint.
 * Clicks go to a MouseHandler built here, and Enter in the shared message field sends its text as
 * chat.
 */
package ca.galdanex.jfeldste;

import ca.obletra.hardquor.hardquorGameClient;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A class to help display an image on a panel
 * 
 */
class hqImagePanel extends JPanel implements ActionListener {
    public Image background;

    public Image space;

    public Image space2;

    public Image piece1;

    public Image piece2;

    public Image wall1;

    public Image wall2;

    /**
     * Pawn squares are stored as column and board y, with board y 0 at the bottom of the screen.
     */
    public int p1x;

    public int p1y;

    public int p2x;

    public int p2y;

    public int player;

    public int playerNum;

    /**
     * Indexed [column][board y]; the constructor fills all 99 cells because paintComponent reads
     * each one.
     */
    public squareWalls[][] walls = new squareWalls[9][11];

    private MouseHandler mouseHandler;

    private JTextField tf = new JTextField();

    private hardquorGameClient game;

    public hqImagePanel(Image background, Image space, Image space2,
            Image piece1, Image piece2, Image wall1, Image wall2,
            JTextField tf, hardquorGameClient game, int playerNum) {
        super();

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 11; j++) {
                walls[i][j] = new squareWalls();
            }
        }

        this.background = background;

        this.space = space;

        this.space2 = space2;

        this.piece1 = piece1;

        this.piece2 = piece2;

        this.wall1 = wall1;

        this.wall2 = wall2;

        this.tf = tf;

        tf.addActionListener(this);

        this.game = game;

        this.playerNum = playerNum;

        mouseHandler = new MouseHandler(this, game);

        addMouseListener(mouseHandler);

        // Pawn one starts mid-column in the bottom row, pawn two mid-column in the top row.
        p1x = 4;
        p1y = 0;
        p2x = 4;
        p2y = 10;

        player = 1;
    }

    public void actionPerformed(ActionEvent event) {
        game.speak(tf.getText());
        tf.setText("");
    }

    /**
     * Paint the image onto the panel
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // draw the background
        g.drawImage(background, 0, 0, 800, 800, this);

        // draw the image pieces
        for (int j = 0; j < 9; j++) {
            for (int k = 0; k < 11; k++) {
                // k is the screen row counted from the top, so board y is 10 - k; rows 0 and 10
                // use space2.
                if (k == 0) {
                    g.drawImage(space2, 55 + j * 62, 55 + k * 62, this);
                } else {
                    if (k == 10) {
                        g.drawImage(space2, 55 + j * 62, 55 + k * 62, this);
                    } else {
                        g.drawImage(space, 55 + j * 62, 55 + k * 62, this);
                    }
                }
                if (j == p1x && k == 10 - p1y) {
                    g.drawImage(piece1, 60 + j * 62, 60 + k * 62, this);
                }
                if (j == p2x && k == 10 - p2y) {
                    g.drawImage(piece2, 60 + j * 62, 60 + k * 62, this);
                }
                // A right flag draws wall1 in the horizontal gap under the square, at y 109 + k*62
                // (55 + 54); a bottom flag draws wall2 in the vertical gap to its right.
                if (walls[j][10-k].getRight()) {
                    g.drawImage(wall1, 55 + j * 62, 109 + k * 62, this);
                }
                if (walls[j][10-k].getBottom()) {
                    g.drawImage(wall2, 109 + j * 62, 55 + k * 62, this);
                }
            }
        }
    }
}
