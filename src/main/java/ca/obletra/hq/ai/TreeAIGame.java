/*
 * Chooses each move by building a lookahead tree over the inherited board and scoring it negamax
 * style. The tree grows one full level at a time until it has at least LOOKAHEAD_TREE_SIZE nodes
 * or no node can grow; nodes hold only moves, applying them to the board on the way down and
 * undoing them on the way up, so the board is back at the current position after every call.
 * Leaves are scored with weighMove, each inner node takes the minimum of its negated child scores,
 * and notifyTurn picks randomly among the best root children, quitting when the best is
 * WEIGHT_MIN.
 */
package ca.obletra.hq.ai;

import ca.obletra.hardquor.Move;
import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.WallMove;
import ca.obletra.hardquor.hardquorBoard;
import ca.obletra.hardquor.hardquorGameClient;

import java.util.ArrayList;

public class TreeAIGame extends hqSimpleAIGame {
    // index is number of walls, value is weight
    private final static int[] WEIGHTED_WALL_VALUES = {0, 4, 7, 10, 13, 16, 19, 21, 23, 25, 26};
    private final static int[] WEIGHTED_WALL_VALUES_LOSING = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Growth adds a whole level at a time, so the tree can end larger than this.
     */
    private final static int LOOKAHEAD_TREE_SIZE = 60;

    /**
     * A blocking wall is only defended against if it moves the score at least this much against
     * the mover.
     */
    private final static int DEFENSIVE_WALL_THRESHHOLD = 3;

    public TreeAIGame(hardquorGameClient gameClient, int me, String userName) {
        super(gameClient, me, userName);
    }

    public void notifyTurn() {
        gameClient.speak( talker.getComment() );
        LookaheadNode lookahead = new LookaheadNode(LOOKAHEAD_TREE_SIZE);
        ArrayList bestMoves = new ArrayList();
        int bestMoveWeight = lookahead.addBestMoves(bestMoves);
        // A root with no children also returns WEIGHT_MIN, so bestMoves is never empty at the
        // random pick below.
        if( bestMoveWeight == SmartBoard.WEIGHT_MIN ) {
            gameClient.speak("fuck this shit! I'm outa here!");
            gameClient.gameQuit();
            return;
        } else if (bestMoveWeight == SmartBoard.WEIGHT_MAX) {
            gameClient.speak("you're my bitch, bitch");
        }
        Move bestMove = (Move)bestMoves.get(dice.nextInt(bestMoves.size()));
        if( bestMove instanceof WallMove ) {
            WallMove wallMove = (WallMove)bestMove;
            gameClient.tryMove(wallMove.a1(), wallMove.a2(), wallMove.b1(), wallMove.b2());
        } else if ( bestMove instanceof WalkMove ) {
            WalkMove walkMove = (WalkMove)bestMove;
            gameClient.tryMove( walkMove.source(), walkMove.target() );
        }
    }

    class LookaheadNode {
        private Move move;
        private LookaheadNode [] childNodes;
        private boolean leaf = true;

        public LookaheadNode(Move move) {
            this.move = move;
        }

        public LookaheadNode() {
            expandOneLevel();
        }

        public LookaheadNode(int desiredSize) {
            // Example: a root with 10 children has size 11 and grows again; if that adds 8
            // children to each, the size becomes 91 and the loop stops.
            for (boolean stillExpanding = expandOneLevel(); getSize() < desiredSize && stillExpanding; stillExpanding = expandOneLevel());
        }

        public Move getMove() {
            return move;
        }

        public int getSize() {
            if( leaf || childNodes.length == 0 ) {
                return 1;
            } else {
                int size = 1;
                for( int i = 0; i < childNodes.length; i++ ) {
                    size += childNodes[i].getSize();
                }
                return size;
            }

        }

        public boolean expandOneLevel() {
            if( leaf ) {
                if( board.getWinner() != hardquorBoard.PLAYER_NONE ) {
                    return false;
                }
                if( move != null ) {
                    board.makeMove(move);
                }
                // After this node's move the turn belongs to the replying player, so candidates
                // are that player's forward walks, walls blocking the opponent while the mover has
                // walls, and defensive walls when both sides still have walls; the lists can
                // overlap.
                int turn = board.getTurn();
                int wait = (turn + 1) % 2;
                ArrayList allMoves = board.getForwardWalkMoves(board.getPlayerLocation(turn), turn);
                if( board.getPlayerWalls(turn) > 0 ) {
                    allMoves.addAll(board.getAllBlockingWalls(board.getPlayerLocation(wait), wait));
                }
                if( board.getPlayerWalls(turn) > 0 && board.getPlayerWalls(wait) > 0 ) {
                    allMoves.addAll(board.getAllDefensiveWalls(board.getPlayerLocation(turn), turn, DEFENSIVE_WALL_THRESHHOLD, WEIGHTED_WALL_VALUES));
                }
                if( move != null ) {
                    board.unMove(move);
                }
                childNodes = new LookaheadNode[ allMoves.size() ];
                for( int i = 0; i < childNodes.length; i++ ) {
                    childNodes[i] = new LookaheadNode((Move)allMoves.get(i));
                }
                // Marked expanded even with no candidates, so getSize counts it as one node and a
                // childless node returns false on later passes.
                leaf = false;
                return true;
            } else {
                boolean expanded = false;
                if( move != null ) {
                    board.makeMove(move);
                }
                for( int i = 0; i < childNodes.length; i++ ) {
                    if( childNodes[i].expandOneLevel() ) {
                        expanded = true;
                    }
                }
                if( move != null ) {
                    board.unMove(move);
                }
                return expanded;
            }

        }

        public int addBestMoves( ArrayList bestMoves ) {
            bestMoves.clear();
            int bestWeight = SmartBoard.WEIGHT_MIN;
            for( int i = 0; i < childNodes.length; i++ ) {
                int currentWeight = childNodes[i].getWeight();
                // The move is applied only to print the resulting board; the weight was taken
                // before.
                board.makeMove(childNodes[i].getMove());
                System.out.println(board);
                board.unMove(childNodes[i].getMove());
                System.out.println("WEIGHT: " + currentWeight);
                if( currentWeight == bestWeight ) {
                    bestMoves.add( childNodes[i].getMove() );
                } else if( currentWeight > bestWeight ) {
                    bestMoves.clear();
                    bestMoves.add( childNodes[i].getMove());
                    bestWeight = currentWeight;
                }
            }
            return bestWeight;
        }

        public int getWeight() {
            if( leaf ) {
                // The board's turn here is the player who makes this node's move; flipping for
                // player 0 puts the score in that mover's view, higher being better.
                int flip = 1;
                if (board.getTurn() == 0) {
                    flip = -1;
                }
                return flip * board.weighMove(move, WEIGHTED_WALL_VALUES);
            } else {
                board.makeMove(move);
                int bestMoveWeight = SmartBoard.WEIGHT_MAX;
                for( int i = 0; i < childNodes.length; i++ ) {
                    // Child weights are from the opponent's view; negating and keeping the minimum
                    // assumes the opponent picks its best reply, so children at 5 and -2 give -5
                    // and 2 and this returns -5.
                    int currentMoveWeight = -1 * childNodes[i].getWeight();
                    if( currentMoveWeight < bestMoveWeight ) {
                        bestMoveWeight = currentMoveWeight;
                    }
                }
                board.unMove(move);
                return bestMoveWeight;
            }
        }

    }


}
