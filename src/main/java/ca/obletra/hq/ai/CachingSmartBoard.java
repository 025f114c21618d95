/*
 * Keeps each player's distance-home board cached so evaluation does not recompute it on every
 * read. Placing a wall pushes the current board for each player onto a per-player stack and
 * rebuilds a new one from it; undoing a wall pops the stack back. Walk moves are not overridden
 * here and leave the cache unchanged. Wall undos must therefore come in exact reverse order of
 * wall moves, and clearCache discards the stacks and recomputes both boards with the inherited
 * computation.
 */
package ca.obletra.hq.ai;

import ca.obletra.hq.optimized.OptimizedBoard;

import gnu.trove.TLinkedList;

import java.util.LinkedList;

public class CachingSmartBoard extends SmartBoard {
    /**
     * Current distance board for each player, indexed [player][x][y].
     */
    private int [][][] distanceBoardCache;
    /**
     * One stack per player of the boards in force before each wall still placed; the head is the
     * most recent.
     */
    private LinkedList [] dbcStack;
    private static final int [][] NULL_DISTANCE_BOARD = new int[0][];

    public CachingSmartBoard() {
        super();
        clearCache();
    }

    public CachingSmartBoard(CachingSmartBoard other) {
        super(other);
        // The copy does not share the other board's cache or stacks; both boards are recomputed
        // from the state set up by super(other).
        clearCache();
    }

    public CachingSmartBoard(int width, int height, int playerStartWalls) {
        super(width, height, playerStartWalls);
        clearCache();
    }

    public void clearCache() {
        distanceBoardCache = new int [2][][];
        dbcStack = new LinkedList [2];
        dbcStack[0] = new LinkedList();
        dbcStack[1] = new LinkedList();
        // super. bypasses the cached override so distances are computed, not read from the cache
        // being built.
        distanceBoardCache[0] = super.getDistanceHomeBoard(0);
        distanceBoardCache[1] = super.getDistanceHomeBoard(1);
    }

    private void pushDistanceBoardCache( int[] wallASquare1, int[] wallASquare2, int[] wallBSquare1, int[] wallBSquare2 ) {
        for( int i = 0; i < 2; i++ ) {
            // The push must precede the rebuild, which reads the pushed board as its starting
            // point.
            dbcStack[i].addFirst(distanceBoardCache[i]);
            rebuildDistanceHomeBoard(i, wallASquare1, wallASquare2, wallBSquare1, wallBSquare2);
        }
    }

    private void popDistanceBoardCache() {
        for( int i = 0; i < 2; i++ ) {
            distanceBoardCache[i] = (int[][])dbcStack[i].removeFirst();
        }
    }

    public void makeMove( int [] wallASquare1, int[] wallASquare2, int[] wallBSquare1, int[] wallBSquare2 ) {
        // The wall is placed first so the rebuild sees the board with the wall in it.
        super.makeMove( wallASquare1, wallASquare2, wallBSquare1, wallBSquare2);
        pushDistanceBoardCache(wallASquare1, wallASquare2, wallBSquare1, wallBSquare2);
    }

    public void unMove( int [] wallASquare1, int[] wallASquare2, int[] wallBSquare1, int[] wallBSquare2 ) {
        // Popping restores the previous board; the rebuilt one is dropped.
        super.unMove( wallASquare1, wallASquare2, wallBSquare1, wallBSquare2);
        popDistanceBoardCache();
    }

    public int [][] getDistanceHomeBoard(int player) {
        return distanceBoardCache[player];
    }

    /**
     * The threshold is the smallest old distance among the four squares next to the wall. Squares
     * below it keep their value, squares at it seed the search, and squares above it are reset to
     * MAX_VALUE and recomputed. For example, wall squares at 4,5,4,5 keep 0-3, seed the 4s and
     * recompute 5 and up. When all four are unreachable (MAX_VALUE) the wall changes no distance,
     * so nothing is seeded.
     */
    private void rebuildDistanceHomeBoard( int player, int[] wallASquare1, int[] wallASquare2, int[] wallBSquare1, int[] wallBSquare2) {
        int [][] original = (int[][])dbcStack[player].getFirst();
        distanceBoardCache[player] = new int [original.length][original[0].length];
        TLinkedList bfstQueue = new TLinkedList();
        int threshHold = Integer.MAX_VALUE;
        if( original[wallASquare1[0]][wallASquare1[1]] < threshHold ) {
            threshHold = original[wallASquare1[0]][wallASquare1[1]];
        }
        if( original[wallASquare2[0]][wallASquare2[1]] < threshHold ) {
            threshHold = original[wallASquare2[0]][wallASquare2[1]];
        }
        if( original[wallBSquare1[0]][wallBSquare1[1]] < threshHold ) {
            threshHold = original[wallBSquare1[0]][wallBSquare1[1]];
        }
        if( original[wallBSquare2[0]][wallBSquare2[1]] < threshHold ) {
            threshHold = original[wallBSquare2[0]][wallBSquare2[1]];
        }

        // The shared Coords are linked into the queue, so this holds the same lock as
        // OptimizedBoard.getDistanceBoard.
        synchronized( OptimizedBoard.coords ) {
            // Squares equal to the threshold are queued in scan order, highest y first and
            // ascending x within a row; the inherited breadthFirstDistanceMap then works from
            // these seeds over the reset board.
            for( int y = distanceBoardCache[player][0].length - 1; y >= 0; y-- ) {
                for( int x = 0; x < distanceBoardCache[player].length; x++ ) {
                    if( original[x][y] > threshHold ) {
                        distanceBoardCache[player][x][y] = Integer.MAX_VALUE;
                    } else if( original[x][y] == threshHold ) {
                        distanceBoardCache[player][x][y] = original[x][y];
                        if( threshHold != Integer.MAX_VALUE ) {
                            bfstQueue.addLast(OptimizedBoard.coords[x][y]);
                        }
                    } else {
                        distanceBoardCache[player][x][y] = original[x][y];
                    }
                }
            }
            breadthFirstDistanceMap(bfstQueue, distanceBoardCache[player] );
        }
    }


}
