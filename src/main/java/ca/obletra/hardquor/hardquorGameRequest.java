package ca.obletra.hardquor;

/** this class contains details about an issued game request that can be accepted or declined by others */
public class hardquorGameRequest {
	private int gameNumber;
	private int playerNumber;
	private String opponent;

	/** create a game request from the associated stats for an accepted game request */
	public hardquorGameRequest(int playerNumber, String opponent, int gameNumber) {
		// The argument order (player, opponent, game) differs from the field order, so callers
		// must pass gameNumber last.
		this.gameNumber = gameNumber;
		this.playerNumber = playerNumber;
		this.opponent = opponent;
	}

	/** create a game request from the associated stats for an outgoing game request (no gameNumber) */
	public hardquorGameRequest(int playerNumber, String opponent) {
		this.playerNumber = playerNumber;
		this.opponent = opponent;
		// -1 marks a request that has no game number from the server yet.
		gameNumber = -1;
	}

	/** get the number of the player (who the requesting username is playing in the game) */
	public int getPlayerNumber() {
		return playerNumber;
	}

	/** get the username (or computer player) that is playing against the requesting username */
	public String getOpponent() {
		return opponent;
	}

	/** get the number of the game. If -1, it didn't get a game number yet */
	public int getGameNumber() {
		return gameNumber;
	}

	/** get a visual representation of a game request */
	public String toString() {
		// Only the opponent and player number are shown. The game number is left out.
		return opponent + " " + playerNumber;
	}
}
