package ca.obletra.hq.ai;

import ca.obletra.hardquor.WalkMove;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorUserGame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * hqSimpleAIGame is a very simple AI for a hardquor game.
 * It only reports errors and wins, and logs comments from other players.
 */ 
 public class hqSimpleAIGame implements hardquorUserGame {
	 
	// Game to run, user's name
	protected hardquorGameClient gameClient;
	/**
	 * Compared in notifySpeak so that this AI's own chat lines are not logged as comments.
	 */
	protected String userName;
	
	// Board for the game
	protected CachingSmartBoard board;
	
	// Dice is always intent on rollin. I mean random. Dice are random
	protected static Random dice = new Random(System.currentTimeMillis());
	
	// What player number is mine
	protected int me;
	
	// No, I'm not a smart AI, but i can do small talk unlike those other AI's
	protected static hqSimpleTalker talker = new hqSimpleTalker("resources/comments.txt");
	
	// The names of all the errors
	private String[] errorNames = {"ERROR_NONE","ERROR_PLAYER_BLOCKED",
								  "ERROR_INVALID_MOVE","ERROR_NOT_ADJACENT",
								  "ERROR_WRONG_PLAYER","ERROR_OCCUPIED_TARGET",
								  "ERROR_INSUFFICIENT_WALLS","ERROR_GAME_COMPLETE",
								  "ERROR_WALL_CRISSCROSS"
								   };
	
	/**
	 * Nothing tricky in the constructor. 
	 */
	public hqSimpleAIGame(hardquorGameClient gameClient, int me, String name)
	{
		// saves the stuff
		this.gameClient = gameClient;
		// Player number passed to every board query about this AI's pawn.
		this.me = me;
		this.userName = name;
		
		// initilize the board
		board = new CachingSmartBoard();
	}
	
	// Command to show the board manually
	private static final String COMMAND_SHOWBOARD = ":board";
	
	/**
	 * notifySpeak commands the AI's side of the small talk between clients
	 */
	public void notifySpeak(String user, String message)
	{
		// Debug output, also shows user sides in small talk 
		System.out.println(user+": "+message);
		
		// is the user asking to see the board
		if(message.equalsIgnoreCase(COMMAND_SHOWBOARD))
		{
			// yes, so show the computer's board
			System.out.println(board.toString());
		}
		// only acknoledge comments if from another player 
		else if(!(user.equals(this.userName)))
		{
			// log the comment to file
			talker.addComment(message);
		}
	}
	
	/**
	 * notifyTurn picks a random forward walk move, or any legal walk move when none is forward, and tries it
	 */
	public void notifyTurn()
	{
		// TODO ai that isnt random
		ArrayList forwardMoves = board.getForwardWalkMoves(board.getPlayerLocation(me),me);
		// With no step forward, as when the other pawn stands on the only way home, any legal step
		// is taken, so the list nextInt picks from is never empty.
		if(forwardMoves.isEmpty())
			for(Iterator targets = board.getLegalMoves(board.getPlayerLocation(me)).iterator(); targets.hasNext();)
				forwardMoves.add(new WalkMove(board.getPlayerLocation(me), (int[])targets.next()));
		WalkMove bestMove = (WalkMove)forwardMoves.get(dice.nextInt(forwardMoves.size()));
		// The local board is left as is; it changes only when the move comes back through
		// notifyMove.
		gameClient.tryMove(bestMove.getSource(),bestMove.getTarget());
	}
	
	/**
	 * notifyWinner just reports the winner to System.out
	 */
	public void notifyWinner(String winnerName)
	{
		// debug output
		System.out.println("the winner of the game is "+winnerName);
	}
	
	/**
	 * notifyError doesn't propwerly handle any errors, just reporting their existence to System.out
	 */
	public void notifyError(int errorCode)
	{
		// debug outuput
		System.out.println("error "+errorNames[errorCode]+" has occured");
	}
	
	/**
	 * notifyMove modifies the underlying SmartBoard given instruction to do so
	 */
	public void notifyMove(int[] source, int[] target)	{board.makeMove(source, target);}
	/**
	 * A wall arrives as two source/target square pairs and is applied to the board as one move.
	 */
	public void notifyMove(int[] firstSource, int[] firstTarget, int[] secondSource, int[] secondTarget)
	{board.makeMove(firstSource, firstTarget, secondSource, secondTarget);}
	
	/**
	 * notifyQuit does very little, basically just reporting to use who quit, as the quiting is server side, no 
	 * rule tobe enforced here
	 */
	public void notifyQuit(String user)
	{
		// debug ouput
		System.out.println("user "+user+" has quit the game");
	}
}
