package ca.obletra.hardquor;

/**
  * this class connects a game to a hardquor server through a hardquor client.
  */
public class hardquorGameClient {
	private hardquorClient client;
	private int gameNumber;
	private hardquorUserGame userGame;

	/** create the object with a pre-existing hardquorClient */
	public hardquorGameClient(hardquorClient client, int gameNumber) {
		this.client = client;
		this.gameNumber = gameNumber;
	}

	/** set the usergame object this game client belongs to */
	public void setUserGame(hardquorUserGame userGame) {
	    this.userGame = userGame;
	}

	/** try to move a player piece */
	public void tryMove(int[] source, int[] target) {
		// This matches what handleGameMoveCommand parses: the game number, then 2 coordinate
		// tokens for a walk or 4 for a wall.
		client.writeln("GAMEMOVE " + gameNumber + " " + coord(source) + " " + coord(target));
	}

	/** try to move a wall */
	public void tryMove(int[] a1, int[] a2, int[] b1, int[] b2) {
		client.writeln("GAMEMOVE " + gameNumber + " " + coord(a1) + " " + coord(a2) + " " + coord(b1) + " " + coord(b2));
	}

	/** tell the server I want to quit the game */
	public void gameQuit() {
		client.writeln("GAMEQUIT " + gameNumber);
	}

	/** say something in the game userGame channel */
	public void speak(String comment) {
		// The game number goes in the SPEAK context slot, where 0 means main chat.
		client.writeln("SPEAK " + gameNumber + " " + comment);
	}

	/** turn a set of coordinates into an x,y string */
	private String coord(int[] position) {
		// No space is used, so each coordinate stays one token on the wire; {3,4} becomes "3,4".
		return position[0] + "," + position[1];
	}
}
