/*
 * Extends the optimized board with undo overloads that take move objects, and with a text drawing
 * of the board. unMove(Move) routes wall moves to the four-square undo and everything else to the
 * source/target undo, so any Move that is neither a WallMove nor a WalkMove fails with a
 * ClassCastException. toString lays out a character grid with two text rows and two text columns
 * per square, plus a border, and joins the rows into one string.
 */
package ca.obletra.hq.ai;

import ca.obletra.hardquor.Move;
import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.WallMove;
import ca.obletra.hq.optimized.OptimizedBoard;

public class AIBoard extends OptimizedBoard {
    public AIBoard() {
        super();
    }

    public AIBoard(AIBoard other) {
        super(other);
    }

    public AIBoard(int width, int height, int playerStartWalls) {
        super(width, height, playerStartWalls);
    }

    public void unMove(WalkMove walkMove) {
        unMove(walkMove.source(), walkMove.target());
    }

    public void unMove(WallMove wallMove) {
        unMove(wallMove.a1(), wallMove.a2(), wallMove.b1(), wallMove.b2());
    }

    public void unMove(Move move) {
        if( move instanceof WallMove ) {
            unMove((WallMove)move);
        } else {
            unMove((WalkMove)move);
        }
    }




    public String toString() {
        int width = getWidth();
        int height = getHeight();
        // The grid has 2h+1 rows and 2w+2 columns: odd rows hold squares and their right edges,
        // even rows hold the edges above them and the corner marks, row 2h is the bottom border,
        // and the last column holds newlines; a 2 by 1 board gives 3 rows of 6 chars.
        char [][] boardString = new char[(height * 2) + 1][(width * 2) + 2];
        for( int r = height - 1; r >= 0; r--) {
            boardString[(r*2)  ][0] = '|';
            boardString[(r*2)+1][0] = ' ';
            boardString[r*2    ][(width * 2)+1] = '\n';
            boardString[r*2 + 1][(width * 2)+1] = '\n';
        }
        for( int c = 0; c < width; c++) {
            boardString[height*2][(c*2)+2] = '+';
            boardString[height*2][(c*2)+1] = '-';
        }
        boardString[height*2][0] = '+';
        boardString[height*2][(width * 2)+1] = '\n';
        for( int r = height - 1 ; r >= 0; r-- ) {
            for( int c = 0; c < width; c++) {
                // Text row pair r shows board row height-1-r, so the highest board row is printed
                // first.
                int [] currentSquare = {c, height - 1 - r};
                int occupant = getSquareOccupant(currentSquare);
                // Occupants 0 and 1 print one-based as '1' and '2'. Any value other than PLAYER_NONE,
                // 0 or 1 leaves the cell unset.
                if( occupant == PLAYER_NONE) {
                    boardString[(r*2)+1][(c*2)+1] = ' ';
                } else if( occupant == 0) {
                    boardString[(r*2)+1][(c*2)+1] = '1';
                } else if( occupant == 1) {
                    boardString[(r*2)+1][(c*2)+1] = '2';
                }
                // An open edge prints as a space and a missing adjacency prints a wall glyph.
                boolean right = isAdjacent(currentSquare, DIR_RIGHT);
                if( right ) {
                    boardString[(r*2)+1][(c*2)+2] = ' ';
                } else {
                    boardString[(r*2)+1][(c*2)+2] = '|';
                }
                boolean above = isAdjacent( currentSquare, DIR_ABOVE );
                if( above ) {
                    boardString[(r*2)][(c*2)+1] = ' ';
                } else {
                    boardString[(r*2)][(c*2)+1] = '-';
                }
                boolean crisscross = isAdjacent( currentSquare, DIR_CRISSCROSS );
                if( crisscross ) {
                    boardString[(r*2)][(c*2)+2] = ' ';
                } else {
                    boardString[(r*2)][(c*2)+2] = '+';
                }
            }
        }
        StringBuffer result = new StringBuffer();
        for( int r = 0; r < boardString.length; r++ ) {
            result.append( boardString[r] );
        }
        return result.toString();
    }
}
