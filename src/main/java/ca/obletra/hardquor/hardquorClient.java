package ca.obletra.hardquor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/** this class connects hardquor clients to a hardquor server, as well as calling the hardquorUser object when certain things happen */
public class hardquorClient implements Runnable {
	private hardquorUser user;

	private BufferedWriter out;
	private BufferedReader in;
	private Socket connection;

	private boolean connected;

	private HashMap userGames;

	public hardquorClient(hardquorUser user) {
		this.user = user;
		out = null;
		in = null;
		connection = null;
		connected = false;
		userGames = new HashMap();
	}

	/** connect to a given hardquor server */
	public boolean connect(String ip) {
		try {
			// The server port is fixed at 5309. On IOException connected stays false, so no reader
			// thread starts and false is returned.
			connection = new Socket(InetAddress.getByName(ip), 5309);
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
			connected = true;
		} catch (IOException e) {System.out.println("error connecting to remote server");}

		if(connected) {
			Thread interaction = new Thread(this);
			interaction.start();
		}

		return connected;
	}

	/** disconnect from the server forever */
	public void disconnect() {
		// DISCONNECT goes out before close(), since writeln needs the stream open.
		writeln("DISCONNECT");
		connected = false;
		close();
	}

	/** keep monitoring the server for issued commands */
	public void run() {
		// This local is always true, so the loop ends only when readCommand returns null at end of
		// stream or on a read error.
		boolean connected = true;

		String[] ss;
		// close() runs however the loop ends, also when a handler throws.
		try {
			while(connected && (ss = readCommand()) != null) {
				// Blank lines tokenize to an empty array and are skipped. Unknown keywords are
				// ignored.
				if(ss.length == 0)
					continue;

				if(ss[0].equals("SENDUSERNAME"))
					handleUsernameRequestCommand(ss);

				else if(ss[0].equals("SPEAK"))
					handleSpeakCommand(ss);

				else if(ss[0].equals("USERNEW"))
					handleUserNewCommand(ss);

				else if(ss[0].equals("USERLIST"))
					handleUserListCommand(ss);

				else if(ss[0].equals("USERGONE"))
					handleUserGoneCommand(ss);

				else if(ss[0].equals("GAMEINVITE"))
					handleGameInviteCommand(ss);

				else if(ss[0].equals("GAMEMOVE"))
					handleGameMoveCommand(ss);

				else if(ss[0].equals("GAMETURN"))
					handleGameTurnCommand(ss);

				else if(ss[0].equals("GAMESTART"))
					handleGameStartCommand(ss);

				else if(ss[0].equals("GAMEQUIT"))
					handleGameQuitCommand(ss);

				else if(ss[0].equals("GAMEERROR"))
					handleGameErrorCommand(ss);

				else if(ss[0].equals("GAMEWINNER"))
					handleGameWinnerCommand(ss);
			}
		} finally {
			close();
		}
	}

	/** ask to try a username */
	public void tryUsername(String username) {
		writeln("USERNAME " + username);
	}

	/** ask to say something */
	public void speak(String comment) {
		// Context 0 is the main chat channel, as handleSpeakCommand reads it.
		writeln("SPEAK 0 " + comment);
	}

	/**
	 * Try to get a player into a game
	 * @param details object that contains all the information about their game
	 */
	public void makeGameRequest(hardquorGameRequest details) {
		writeln("GAMEINVITE " + details.getPlayerNumber() + " " + details.getOpponent());
	}

	/**
	 * Try to accept a received game invitation
	 */
	public void acceptGameRequest(hardquorGameRequest accepted) {
		writeln("GAMEACCEPT " + accepted.getGameNumber());
	}

	/** handle the SENDUSERNAME command */
	private void handleUsernameRequestCommand(String[] command) {
		// SENDUSERNAME must carry exactly one reason token, or it is ignored.
		if(command.length == 2) {
			String reason = command[1];
			user.notifyRequestUserName(reason);
		}
	}

	/** handle the SPEAK command */
	private void handleSpeakCommand(String[] command) {
		// Tokenizing collapsed the whitespace, so the message is rebuilt with single spaces;
		// "SPEAK 0 bob hi  there" yields "hi there". A non-numeric context throws
		// NumberFormatException.
		if(command.length >= 4) {
			int context = Integer.valueOf(command[1]).intValue();
			String username = command[2];
			String message = command[3];
			for(int i = 4; i < command.length; i++)
				message += " " + command[i];

			if(context == 0) //main chat channel
				user.notifySpeak(username, message);
			else { //game channel
				// A nonzero context is the game number used as the userGames key.
				hardquorUserGame mine = (hardquorUserGame) userGames.get(Integer.valueOf(command[1]));
				// A game not started here yet, or already quit, has no one to tell.
				if(mine != null)
					mine.notifySpeak(username, message);
			}
		}
	}

	/** handle USERNEW */
	private void handleUserNewCommand(String[] command) {
		if(command.length == 2)
			user.notifyUserNew(command[1]);
	}

	/** handles USERLIST */
	private void handleUserListCommand(String[] command) {
		if(command.length >= 2) {
			String[] userList = new String[command.length - 1];
			for(int i = 0; i < userList.length; i++)
				userList[i] = command[i + 1];
			user.notifyUserList(userList);
		}
	}

	/** handles USERGONE */
	private void handleUserGoneCommand(String[] command) {
		if(command.length == 2)
			user.notifyUserGone(command[1]);
	}

	/** handles GAMEINVITE */
	private void handleGameInviteCommand(String[] command) {
		if(command.length == 4) {
			int gameNumber = Integer.valueOf(command[1]).intValue();
			int playerNumber = Integer.valueOf(command[2]).intValue();
			String opponent = command[3];
			user.notifyGameRequest(new hardquorGameRequest(playerNumber, opponent, gameNumber));
		}
	}

	/** handles GAMESTART */
	private void handleGameStartCommand(String[] command) {
		if(command.length == 4) {
			int gameNumber = Integer.valueOf(command[1]).intValue();
			int playerNumber = Integer.valueOf(command[2]).intValue();
			// The game client must exist before startGame and be linked to the returned user game
			// afterwards. The key is an Integer, so Integer.valueOf lookups find it by equals.
			hardquorGameClient gameClient = new hardquorGameClient(this, gameNumber);
			hardquorUserGame userGame = user.startGame(gameClient, playerNumber);
			gameClient.setUserGame(userGame);
			userGames.put(new Integer(gameNumber), userGame);
		}
	}

	/** handles GAMEMOVE */
	private void handleGameMoveCommand(String[] command) {
		hardquorUserGame game = null;

		if(command.length >= 2)
			game = (hardquorUserGame) userGames.get(Integer.valueOf(command[1]));

		// Moves for unknown games, or with a token count other than 4 (walk) or 6 (wall), are
		// dropped.
		if(game == null || !(command.length == 4 || command.length == 6))
			return;

		if(command.length == 4) {
			int[] source = breakApartCoordinates(command[2]);
			int[] target = breakApartCoordinates(command[3]);
			game.notifyMove(source, target);
		} else if(command.length == 6) {
			int[] a1 = breakApartCoordinates(command[2]);
			int[] a2 = breakApartCoordinates(command[3]);
			int[] b1 = breakApartCoordinates(command[4]);
			int[] b2 = breakApartCoordinates(command[5]);
			game.notifyMove(a1, a2, b1, b2);
		}
	}

	/** handles GAMETURN */
	private void handleGameTurnCommand(String[] command) {
		hardquorUserGame game = null;

		if(command.length >= 2)
			game = (hardquorUserGame) userGames.get(Integer.valueOf(command[1]));

		// A turn for an unknown game, or with no game number, is dropped like such a move.
		if(game != null)
			game.notifyTurn();
	}

	/** handles GAMEERROR */
	private void handleGameErrorCommand(String[] command) {
		if(command.length == 3) {
			hardquorUserGame game = (hardquorUserGame) userGames.get(Integer.valueOf(command[1]));
			if(game != null)
				game.notifyError(Integer.valueOf(command[2]).intValue());
		}
	}

	/** handles GAMEWINNER */
	private void handleGameWinnerCommand(String[] command) {
		if(command.length == 3) {
			hardquorUserGame game = (hardquorUserGame) userGames.get(Integer.valueOf(command[1]));
			if(game != null)
				game.notifyWinner(command[2]);
		}
	}

	/** handles GAMEQUIT */
	private void handleGameQuitCommand(String[] command) {
		if(command.length == 3) {
			Integer gameNumber = Integer.valueOf(command[1]);
			hardquorUserGame game = (hardquorUserGame) userGames.get(gameNumber);

			String quitter = command[2];
			// A game already quit is not in the map, and is not told twice.
			if(game != null)
				game.notifyQuit(quitter);

			// The game is dropped from the map only after it has been told of the quit.
			userGames.remove(gameNumber);
		}
	}

	/** do all the stuff you need to do at the end of a communication. */
	private void close() {
		try {
			in.close();
			out.close();
			connection.close();
		} catch (IOException e) {System.out.println("error closing a connection");}
	}

	/** write a line to the client socket */
	public void writeln(String line) {
		try {
			// The newline ends the line for the server's readLine. flush sends it at once instead
			// of leaving it buffered.
			out.write(line + "\n");
			out.flush();
		} catch(IOException e) {System.out.println("error writing line " + line);}
	}

	/** read a line from the hardquor client. Returns null if error or disconnect. */
	private String readln() {
		try {
			String line = in.readLine();
			return line;
		} catch (IOException e) {System.out.println("Error reading line or raw disconnect."); return null;}
	}

	/** read a command from the hardquor client. Returns null if error or disconnect. */
	private String[] readCommand() {
		// A null line passes straight through as a null command, which ends run().
		return breakApartCommand(readln());
	}

	/** split a command into its component tokens */
	private String[] breakApartCommand(String command) {
		if(command == null)
			return null;

		ArrayList commandSegments = new ArrayList();
		// Spaces, newlines and tabs all separate tokens. Runs of them produce no empty tokens.
		StringTokenizer tok = new StringTokenizer(command, " \n\t");
		while(tok.hasMoreTokens())
			commandSegments.add(tok.nextToken());

		return (String[]) commandSegments.toArray(new String[0]);
	}

	/** go through a string of coordinates and turn it into a set of numbers */
	private int[] breakApartCoordinates(String coordinates) {
		// Each coordinate token is "x,y"; "3,4" gives {3,4}. Fewer than two numbers throws
		// NoSuchElementException.
		StringTokenizer tok = new StringTokenizer(coordinates, " ,");
		int[] coords = new int[2];

		coords[0] = Integer.valueOf(tok.nextToken()).intValue();
		coords[1] = Integer.valueOf(tok.nextToken()).intValue();

		return coords;
	}
}
