/*
 * Generates AI candidate moves and scores positions from the per-player distance-home boards. A
 * forward walk move steps to a neighbour with a smaller distance; gathering forward moves
 * transitively from a square gives every step on every shortest route home, and each wall that
 * blocks one of those steps with the wanted legality code is a blocking wall. Defensive walls are
 * derived from blocking walls whose placement costs the player enough score. weighBoard gives a
 * score where lower favours player 0, and weighMove applies a move, scores it and undoes it.
 */
package ca.obletra.hq.ai;

import ca.obletra.hardquor.Move;
import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.WalkMoveComparator;
import ca.obletra.hardquor.WallMove;
import ca.obletra.hardquor.hardquorBoardTools;
import ca.obletra.hardquor.hardquorUserGame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/* hq ai board
 * contains the functions needed for searching through all walkMoves for the best blocking wall and the best place to counter
 * blocking walls
 */
public class SmartBoard extends AIBoard {
    public static final int WEIGHT_MAX = 1000;
    public static final int WEIGHT_MIN = -1000;

    public SmartBoard() {
        super();
    }

    public SmartBoard(SmartBoard other) {
        super(other);
    }

    public SmartBoard(int width, int height, int playerStartWalls) {
        super(width, height, playerStartWalls);
    }

    /**
     * Only strictly smaller distances count, so sideways moves at equal distance are dropped and a
     * source at home, distance 0, yields an empty list; from a source at 5 a neighbour at 4 is
     * kept and one at 5 or 6 is not.
     */
    public ArrayList getForwardWalkMoves( int [] source, int player) {
        ArrayList forwardMoves = new ArrayList();
        int [][] distanceBoard = getDistanceHomeBoard(player);
        int currentDistance = distanceBoard[source[0]][source[1]];
        Iterator moves = getLegalMoves(source).iterator();
        while( moves.hasNext()) {
            int [] target = (int[])moves.next();
            int newDistance = distanceBoard[target[0]][target[1]];
            if( newDistance < currentDistance ) {
                forwardMoves.add( new WalkMove( source, target ) );
            }
        }
        return forwardMoves;
    }

    protected TreeSet getAllWalkMoves( int[] source, int player ) {
        TreeSet processedCoordinates = new TreeSet(hardquorBoardTools.getCoordinateComparator());
        TreeSet unprocessedCoordinates = new TreeSet(hardquorBoardTools.getCoordinateComparator());
        TreeSet allWalkMovesHome = new TreeSet(new WalkMoveComparator());
        unprocessedCoordinates.add(source);
        // A worklist search: first() takes the smallest unprocessed coordinate, the coordinate
        // comparator keeps each square once, and the WalkMoveComparator set keeps each move once.
        // It ends because every target is strictly closer to home than its source.
        while( !unprocessedCoordinates.isEmpty()) {
            int [] start = (int [])unprocessedCoordinates.first();
            processedCoordinates.add( start );
            unprocessedCoordinates.remove(start);
            ArrayList movesFromHere = getForwardWalkMoves(start, player);
            for( int i = 0; i < movesFromHere.size(); i++) {
                allWalkMovesHome.add(movesFromHere.get(i));
                int [] target = ((WalkMove)movesFromHere.get(i)).getTarget();
                if( !processedCoordinates.contains(target)) {
                    unprocessedCoordinates.add(target);
                }
            }
        }
        return allWalkMovesHome;
    }

    /**
     * A blocking wall counts as a threat when placing it moves weighBoard against player by at least
     * threshHold: up for player 0, down for player 1, since lower scores favour player 0. For each
     * threat, defences are walls on the new path that give code 1 while the threat stands
     * and code 0 once it is removed, plus the threat's mutex walls that are legal now. The list is
     * not deduplicated.
     */
    protected ArrayList getAllDefensiveWalls( int [] source, int player, int threshHold, int[] wallValues ) {
        ArrayList defences = new ArrayList();

        int scoreBefore = weighBoard(wallValues);
        // flipped for player 0, as TreeAIGame flips its weights, so the loss is measured for player
        int flip = 1;
        if( player == 0 ) {
            flip = -1;
        }
        ArrayList wallsWorthStopping = new ArrayList();
        ArrayList allWallsInMyWay = getAllBlockingWalls(source, player);
        for( int i = 0; i < allWallsInMyWay.size(); i++) {
            // Example for player 1, flip 1: a score of 2 that falls to -2 after the wall gives 4,
            // which meets a threshold of 3.
            if( flip * (scoreBefore - weighMove((Move)allWallsInMyWay.get(i), wallValues)) >= threshHold ) {
                wallsWorthStopping.add(allWallsInMyWay.get(i));
            }
        }
        for( int i = 0; i < wallsWorthStopping.size(); i++) {
            WallMove defendable = (WallMove)wallsWorthStopping.get(i);
            makeMove(defendable);
            ArrayList allPotentialDefences = getAllBlockingWalls(source, player, hardquorUserGame.ERROR_PLAYER_BLOCKED);
            // The threat is removed before the legality checks below, so they run against the
            // board without it.
            unMove(defendable);
            for( int j = 0; j < allPotentialDefences.size(); j++) {
                if( isLegalMove( (WallMove)allPotentialDefences.get(j)) == hardquorUserGame.ERROR_NONE) {
                    defences.add(allPotentialDefences.get(j));
                }
            }
            WallMove [] mutexWalls = defendable.getMutexWalls();
            for( int m = 0; m < mutexWalls.length; m++ ) {
                if( isLegalMove( mutexWalls[m]) == hardquorUserGame.ERROR_NONE) {
                    defences.add(mutexWalls[m]);
                }
            }
        }
        return defences;
    }


    protected ArrayList getAllBlockingWalls( int [] source, int player ) {
        return getAllBlockingWalls( source, player, hardquorUserGame.ERROR_NONE);
    }

    /**
     * Keeps only walls whose isLegalMove code equals successErrorCode exactly; walls are not
     * deduplicated across walk moves.
     */
    protected ArrayList getAllBlockingWalls( int[] source, int player, int successErrorCode ) {
        ArrayList allBlockingWalls = new ArrayList();
        Iterator allWalkMoves = getAllWalkMoves(source, player).iterator();
        while( allWalkMoves.hasNext() ) {
            WalkMove walkMove = (WalkMove)allWalkMoves.next();
            WallMove [] walls = walkMove.getBlockingWalls();
            for( int i = 0; i < walls.length; i++ ) {
                if( isLegalMove( walls[i].a1(), walls[i].a2(), walls[i].b1(), walls[i].b2() ) == successErrorCode ) {
                    allBlockingWalls.add(walls[i]);
                }
            }
        }
        return allBlockingWalls;
    }


    protected int weighMove( Move move, int[] wallValues) {
        // Relies on unMove exactly reversing makeMove, so the board is unchanged and the result is
        // the score of the position after the move.
        makeMove(move);
        int result = weighBoard(wallValues);
        unMove(move);
        return result;
    }

    /**
     * Returns PLAYER_NONE when both distances are equal.
     */
    public int getPlayerFurthestFromHome() {
        int [] playerDistance = new int[2];
        for( int player = 0; player < 2; player++ ) {
            int [][] distanceBoard = getDistanceHomeBoard(player);
            int [] playerLoc = getPlayerLocation(player);
            playerDistance[player] = distanceBoard[playerLoc[0]][playerLoc[1]];
        }
        if( playerDistance[0] > playerDistance[1] ) {
            return 0;
        } else if ( playerDistance[1] > playerDistance[0] ) {
            return 1;
        } else {
            return PLAYER_NONE;
        }

    }

    /**
     * Checks run in a fixed order: a player already home, then the player to move one step from
     * home, then a player with no walls who is behind, and only then the plain score, so these
     * sentinels override any distance difference.
     */
    protected int weighBoard( int[] wallValues) {
        int [][] [] distanceBoard = new int[2][][];
        int [][] playerLoc = new int[2][];
        int [] playerDistance = new int[2];
        int [] playerWalls = new int[2];
        int turn = getTurn();
        for( int p = 0; p < 2; p++ ) {
            distanceBoard[p] = getDistanceHomeBoard(p);
            playerLoc[p] = getPlayerLocation(p);
            playerDistance[p] = distanceBoard[p][playerLoc[p][0]][playerLoc[p][1]];
            playerWalls[p] = getPlayerWalls(p);
        }

        if( playerDistance[0] == 0 ) {
            //player 0 wins
            return WEIGHT_MIN;
        }
        if( playerDistance[1] == 0 ) {
            //player 1 wins
            return WEIGHT_MAX;
        }
        if( turn == 0 && playerDistance[0] == 1 ) {
            //player 0 going to walk home next turn
            return WEIGHT_MIN;
        }
        if( turn == 1 && playerDistance[1] == 1 ) {
            //player 1 going to walk home next turn
            return WEIGHT_MAX;
        }

        //a player with no walls left who is further from home can't catch up
        if( playerWalls[1] == 0 && playerDistance[1] > playerDistance[0] ) {
            return WEIGHT_MIN;
        }
        if( playerWalls[0] == 0 && playerDistance[0] > playerDistance[1] ) {
            return WEIGHT_MAX;
        }

        // With distances 6 and 4, wall counts 3 and 5 and TreeAIGame's table values 10 and 16,
        // this gives 6 - 10 - 4 + 16 = 8, favouring player 1; each wall count must be a valid
        // index into wallValues.
        int boardScore = 0;
        boardScore += playerDistance[0];
        boardScore -= wallValues[playerWalls[0]];
        boardScore -= playerDistance[1];
        boardScore += wallValues[playerWalls[1]];
        return boardScore;
    }
}
