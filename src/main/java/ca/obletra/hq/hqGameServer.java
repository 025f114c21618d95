/*
 * Runs a line-based TCP game server: start accepts sockets on port 867 and gives each one a
 * hardquorUserSession thread, which asks for a username, registers it in the sorted
 * registeredUsers map and then reads space-separated commands. Chat, invitations, acceptances,
 * moves and quits are dispatched while holding the server's lock, because activeGames and each
 * game's players are shared by all session threads. A hardquorGame is created by an invitation and
 * stored in activeGames under an increasing number. It gets its hqBoard only when the invited
 * player accepts, then checks moves against the board and sends results, turns and winners to both
 * sessions. Disconnecting quits every game of the session, deregisters its name and closes the
 * socket.
 */
package ca.obletra.hq;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class hqGameServer {
  private static final int LOG_IN       = 0;
  private static final int LOG_OUT      = 1;
  private static final int LOG_CRITICAL = 2;
  private static final int LOG_WARNING  = 3;
  /**
   * Marker text per log kind, indexed by the LOG_ constants above; log puts it between the
   * facility and the message.
   */
  private static final String[] LOG_DIRECTIONS = new String[4];

  static {
    LOG_DIRECTIONS[LOG_IN] = "<";
    LOG_DIRECTIONS[LOG_OUT] = ">";
    LOG_DIRECTIONS[LOG_CRITICAL] = " ! ";
    LOG_DIRECTIONS[LOG_WARNING] = "*";
  }

  /**
   * Shared counter for game numbers; start resets it to 0 and each created game pre-increments it,
   * so the first game is 1 and no game takes number 0, which getSessions reserves for all users.
   */
  static int gamesCreated;

  //each session's thread registers and lists users, so every use of the map holds its lock
  private SortedMap registeredUsers = Collections.synchronizedSortedMap(new TreeMap());
  /**
   * Maps a game number, as an Integer, to its hardquorGame, holding invited games as well as
   * started ones; it is a plain HashMap, and every use shown here happens under the server's lock.
   */
  private HashMap activeGames = new HashMap();


  public void start() {
    gamesCreated = 0;
    ServerSocket server = null;

    try {
      // If the port can't be opened, a critical message is logged and start returns, which ends
      // main.
      server = new ServerSocket(867);
    } catch (IOException e) {
      log("S",LOG_CRITICAL,"server socket create exception");
      return;
    }

    // The accept loop never ends; an accept failure is logged and the loop keeps going.
    while (true) {
      try {
        Socket connection = server.accept();

        // The session's constructor starts its own thread, so the reference needn't be kept here;
        // after login the session is also held in registeredUsers.
        new hardquorUserSession(connection);
      } catch (java.io.IOException e) {
        log("S",LOG_CRITICAL,"connection make exception");
      }
    }
  }

  public static void main(String[] args) {
    hqGameServer server = new hqGameServer();
    server.start();
  }

  /**
   * Returns null when the name is acceptable, else the reason word that requestUsername sends back
   * after SENDUSERNAME. Checks run in the order length, taken, characters, so "a" gives "short"
   * even if taken and "bob!" gives "illegalchar"; lengths 2 through 10 pass.
   */
  public String isValidUsername(String username) {
    if (username.length() < 2)
      return "short";

    if (username.length() > 10)
      return "long";

    if (registeredUsers.containsKey(username)){
      return "taken";
    }

    String acceptableChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-0123456789";

    for (int i = 0; i < username.length(); i++) {
      if (acceptableChars.indexOf(username.charAt(i)) == -1)
        return "illegalchar";
    }

    return null;
  }

  //add the new username/session pair to the registered users and tell everyone
  public void registerUserSession(String username, hardquorUserSession userSession) {
    // The session is already in the map from requestUsername's putIfAbsent, so this put maps the
    // name to the same session again; the broadcast below therefore also reaches the new user, who
    // gets USERNEW for its own name.
    registeredUsers.put(username,userSession);

    hardquorUserSession[] sessions;
    sessions = getSessions(0);

    for (int i = 0; i < sessions.length; i++) {
      sessions[i].notifyUserNew(username);
    }
  }

  public void deregisterUserSession(hardquorUserSession user) {
    // The name is removed first, so the USERGONE broadcast reaches only the sessions that remain.
    registeredUsers.remove(user.getUsername());

    hardquorUserSession[] sessions;
    sessions = getSessions(0);

    for (int i = 0; i < sessions.length; i++) {
      sessions[i].notifyUserGone(user.getUsername());
    }
  }

  //area 0 means all users. otherwise, area is id of a game.
  public hardquorUserSession[] getSessions(int area) {
    // Returns a fresh array of the sessions, so callers can loop over it while other threads
    // change the map; an unknown game id yields an empty array, so speaking to it reaches nobody.
    if (area == 0)
      return (hardquorUserSession[])registeredUsers.values().toArray(new hardquorUserSession[0]);

    //not 0: it's a game id
    hardquorGame game = (hardquorGame) activeGames.get(new Integer(area));
    if (game != null)
      return game.getSessions();

    return new hardquorUserSession[0];
  }
  
  public hardquorGame getGame(int gameNumber) {
    // Returns null for an unknown number; callers check for null before using the game.
    return (hardquorGame) activeGames.get(new Integer(gameNumber));
  }
  
  /**
   * One two-player game: created by an invitation, started by requestAccepted, then advanced by
   * tryMove. gamePlayers is indexed by player number 0 or 1, and gameBoard stays null until the
   * invited player accepts.
   */
  class hardquorGame {
    private int gameNumber;
    private hqBoard gameBoard;
    private hardquorUserSession[] gamePlayers;
    private hardquorUserSession requestTarget;

    public hardquorGame(hardquorUserSession requestMaker, int requestMakerPlayerNumber, String requestTargetUsername) {
      //find the requested opponent's session and set up a game
      requestTarget = (hardquorUserSession) registeredUsers.get(requestTargetUsername);
      int requestTargetPlayerNumber=-1;
      gamePlayers = new hardquorUserSession[2];
      // If the opponent isn't registered, nothing is numbered or stored and the object is dropped;
      // the inviter gets no reply.
      if (requestTarget != null) {
        //so long as we got BOTH users...
        if (requestMakerPlayerNumber == 0)
          requestTargetPlayerNumber = 1;
        else //meaning requestMakerPlayerNumber==1
          requestTargetPlayerNumber = 0;

        // The inviter takes the number it asked for and the target the other one; an inviter
        // asking for 1 makes the target player 0.
        gamePlayers[requestTargetPlayerNumber]=requestTarget;
        gamePlayers[requestMakerPlayerNumber] = requestMaker;
        gameNumber = ++gamesCreated;
        //registered before the invitation goes out, so an accept that comes straight back finds it
        activeGames.put(new Integer(gameNumber), this);

        requestTarget.notifyGameRequest(gameNumber,requestTargetPlayerNumber,requestMaker.getUsername());
      }
    }

    public void requestAccepted(hardquorUserSession accepter) {
      //only the invited player can start the game
      if (gameBoard == null && accepter == requestTarget) {
        gameBoard = new hqBoard();

        // Each player is told its own number and its opponent's name; notifyGameStart also adds
        // this game to that session's userGames, which is how quits and disconnects find it later.
        gamePlayers[0].notifyGameStart(gameNumber,0,gamePlayers[1].getUsername());
        gamePlayers[1].notifyGameStart(gameNumber,1,gamePlayers[0].getUsername());

        // Sends the first GAMETURN to whichever player the new board says moves first.
        notifyTurn();
      }
    }

    /**
     * Tells the other player about the quit and takes the game out of that player's userGames;
     * removing it from the quitter's list and from activeGames is left to the caller.
     */
    public void playerGone(hardquorUserSession quitter) {
      hardquorUserSession alone=null;
      if (quitter == gamePlayers[0])
        alone = gamePlayers[1];
      else if (quitter == gamePlayers[1]) 
        alone = gamePlayers[0];

      alone.notifyGameQuit(gameNumber,quitter.getUsername());
      ArrayList aloneGames = alone.getUserGames();
      aloneGames.remove(aloneGames.indexOf(this));
    }

    public void notifyTurn() {
      // While there's no winner, only the player whose turn it is gets GAMETURN; once there is
      // one, both players get GAMEWINNER with the winner's name and no turn is announced.
      if (gameBoard.winner() == hqBoard.PLAYER_NONE) {
        //no winner yet
        gamePlayers[gameBoard.turn()].notifyGameTurn(gameNumber);
      } else {
        String winnerName = gamePlayers[gameBoard.winner()].getUsername();
        gamePlayers[0].notifyGameWinner(gameNumber,winnerName);
        gamePlayers[1].notifyGameWinner(gameNumber,winnerName);
      }
    }

    public void notifyMove(hqMove move) {
      // Builds the same x,y tokens that GAMEMOVE commands carry: a walk from 4,0 to 4,1 becomes
      // "4,0 4,1", and a wall becomes four such pairs; a move of any other type gives empty text.
      String moveText = "";
      
      if (move.type() == hqMove.WALL) {
        moveText = moveText + move.a1().x()+","+move.a1().y()+" ";
        moveText = moveText + move.a2().x()+","+move.a2().y()+" ";
        moveText = moveText + move.b1().x()+","+move.b1().y()+" ";
        moveText = moveText + move.b2().x()+","+move.b2().y();
      } else if (move.type() == hqMove.WALK) {
        moveText = moveText + move.source().x()+","+move.source().y()+" ";
        moveText = moveText + move.target().x()+","+move.target().y();
      }

      gamePlayers[0].notifyGameMove(gameNumber,moveText);
      gamePlayers[1].notifyGameMove(gameNumber,moveText);
    }
    
    //try to make a move. the mover is told the resulting error code
    public void tryMove(int[] source, int[] target, hardquorUserSession moveMaker) {
      // The client's coordinate pairs are turned into the board's own squares before the move is
      // built, so the board checks squares it holds.
      hqBoardSquare boardSource = gameBoard.getSquare(source[0],source[1]);
      hqBoardSquare boardTarget = gameBoard.getSquare(target[0],target[1]);

      tryMove(new hqMove(boardSource,boardTarget),moveMaker);
    }

    public void tryMove(int[] a1, int[] a2, int[] b1, int[] b2, hardquorUserSession moveMaker) {
      hqBoardSquare boardA1 = gameBoard.getSquare(a1[0],a1[1]);
      hqBoardSquare boardA2 = gameBoard.getSquare(a2[0],a2[1]);
      hqBoardSquare boardB1 = gameBoard.getSquare(b1[0],b1[1]);
      hqBoardSquare boardB2 = gameBoard.getSquare(b2[0],b2[1]);

      tryMove(new hqMove(boardA1,boardA2,boardB1,boardB2),moveMaker);
    }

    //try a move. moveMaker can be used to determine if the player is either not valid or wrong player
    public void tryMove(hqMove move, hardquorUserSession moveMaker) {
      int errorCode = -1;
      int moveMakerNum = -1;

      //set error to ERROR_WRONG_PLAYER if moving player's turn is wrong....
      if (moveMaker == gamePlayers[0])
        moveMakerNum = 0;
      else if (moveMaker == gamePlayers[1])
        moveMakerNum = 1;

      // The turn is checked before legality, so a move made out of turn never reaches isLegalMove.
      if (moveMakerNum != gameBoard.turn()) {
        //moving player has wrong turn!
        errorCode=hqBoard.ERROR_WRONG_PLAYER;  //NOT YOUR TURN!!
      } else {
        //it's the moving player's turn, so ask the board
        errorCode = gameBoard.isLegalMove(move);
      }

      // The mover gets a GAMEERROR reply on every try, including the success code ERROR_NONE; only
      // the mover hears about a refused move.
      moveMaker.notifyGameError(gameNumber,errorCode);

      if (errorCode==hqBoard.ERROR_NONE) {
        //if legal, move the pieces, notify, and notify (move & turn notifications)
        gameBoard.move(move);
        notifyMove(move);
        notifyTurn();
      }
    }

    public hardquorUserSession[] getSessions() {
      return gamePlayers;
    }

    public int getGameNumber() {
      return gameNumber;
    }
  }

  /**
   * Owns one client connection and its thread: it reads commands from the socket, dispatches them,
   * and writes protocol lines back. userGames holds the games this user has had accepted.
   */
  class hardquorUserSession implements Runnable {
    //These variables encapsulate the (thin) connection to the client
    BufferedReader in;
    BufferedWriter out;
    Socket connection;
    String username = null;
    ArrayList userGames = new ArrayList();

    public hardquorUserSession(Socket userConnection) {
      try {
        in = new BufferedReader(new InputStreamReader(userConnection.getInputStream()));
        out = new BufferedWriter(new OutputStreamWriter(userConnection.getOutputStream()));
        connection = userConnection;
      } catch (IOException e) {
        log(username, LOG_WARNING, "error tearing i/o streams from socket");
      }

      Thread interaction = new Thread(this);
      interaction.start();
    }

    /**
     * Login comes first, and no other command is read until a username is settled. Commands are
     * then read until end of stream, a read error or DISCONNECT, and unknown command words are
     * ignored.
     */
    public void run() {
      username = null;
      if ((username = requestUsername()) != null) {
        registerUserSession(username, this);
        notifyUserList();

        boolean connected = true;
        String[] ss;
        while ( ( connected ) && (ss = readCommand()) != null) {
          // A blank line tokenizes to an empty array and is skipped instead of being dispatched.
          if (ss.length == 0)
            continue;

          try {
            //the games and their players are shared by every session, so one session's command runs at a time
            synchronized (hqGameServer.this) {
              if (ss[0].equals("SPEAK"))
                handleSpeakCommand(ss);
              else if (ss[0].equals("GAMEINVITE"))
                handleGameRequestCommand(ss);
              else if (ss[0].equals("GAMEACCEPT"))
                handleGameAcceptCommand(ss);
              else if (ss[0].equals("GAMEMOVE"))
                handleGameMoveCommand(ss);
              else if (ss[0].equals("GAMEQUIT"))
                handleGameQuitCommand(ss);
              else if (ss[0].equals("DISCONNECT"))
                connected = false;
            }
          } catch (RuntimeException e) {
            //a malformed number or coordinate drops the command, not the session
            log(username,LOG_WARNING,"malformed command");
          }
        }

        // Reached after DISCONNECT and after a dropped connection alike, so games are quit and the
        // name freed either way.
        handleDisconnect();
      } else {
        //could not register user -- TERMINATE CONNECTION FOR RECONNECTION
        close();
      }
    }

    /**
     * Repeats SENDUSERNAME with the reason the last attempt failed, starting with "new", until a
     * USERNAME line with exactly one name is accepted; returns null if the client goes away first.
     * For example, USERNAME x gives SENDUSERNAME short, and USERNAME a b gives SENDUSERNAME
     * syntax.
     */
    private String requestUsername() {
      String reason = "new";
      String[] userCommand = null;
      while (reason != null) {
        writeln("SENDUSERNAME " + reason);

        userCommand = readCommand();
        if (userCommand == null)
          return null;

        if ((userCommand.length == 2) && (userCommand[0].equals("USERNAME"))) {
          reason = isValidUsername(userCommand[1]);
          //taken in the same step as the check, so two sessions can't both pass it with one name
          if (reason == null && registeredUsers.putIfAbsent(userCommand[1], this) != null)
            reason = "taken";
        } else {
          reason = "syntax";
        }
      }

      //since validation returned no reason, userCommand must have been valid
      //for username
      return userCommand[1];
    }

    public void notifyGameStart(int gameNumber, int playerNumber, String opponent) {
      // The game must already be in activeGames, since it is looked up here by number.
      userGames.add(getGame(gameNumber));
      writeln("GAMESTART "+gameNumber+" "+playerNumber+" "+opponent);
    }

    public void notifyGameRequest(int gameNumber, int requestMakerPlayerNumber, String requestMaker) {
      writeln("GAMEINVITE "+gameNumber+" "+requestMakerPlayerNumber+" "+requestMaker);
    }

    public void notifyGameTurn(int gameNumber) {
      writeln("GAMETURN "+gameNumber);
    }

    public void notifyGameWinner(int gameNumber, String gameWinner) {
      writeln("GAMEWINNER "+gameNumber+" "+gameWinner);
    }

    public void notifyGameError(int gameNumber, int errorCode) {
      writeln("GAMEERROR "+gameNumber+" "+errorCode);
    }

    public void notifyGameMove(int gameNumber, String moveText) {
      writeln("GAMEMOVE "+gameNumber+" "+moveText);
    }

    //when quitting
    public void notifyGameQuit(int gameNumber, String quitterName) {
      writeln("GAMEQUIT "+gameNumber+" "+quitterName);
    }

    public void notifyUserList() {
      // Names come out in the TreeMap's sorted order, as in USERLIST alice bob carol, and the list
      // includes this user's own name.
      String[] usernames = (String[]) registeredUsers.keySet().toArray(new String[0]);

      String command = "USERLIST";
      for (int i = 0; i < usernames.length; i++) {
        command = command + " " + usernames[i];
      }

      writeln(command);
     }

    public void notifyUserGone(String username) {
      writeln("USERGONE "+username);
    }

    public void notifyUserNew(String username) {
      writeln("USERNEW "+username);
    }
    
    public void notifySpeak(int area, String source, String message) {
      writeln("SPEAK "+area+" "+source+" "+message);
    }

    /**
     * Rejoins the words after the area with single spaces, so runs of blanks collapse: SPEAK 0 hi
     * there sends "hi there" to every user. A non-numeric area throws NumberFormatException, which
     * run catches.
     */
    public void handleSpeakCommand(String[] command) {
      //SPEAK AREA MESSAGE
      if (command.length < 3) {
        //command error!
      } else {
        int area = Integer.valueOf(command[1]).intValue();
        String message;
          
        message = command[2];
        for (int i = 3; i < command.length; i++) {
          message = message + " " + command[i];
        }

        //notify every player in requested area
        hardquorUserSession[] sessions = getSessions(area);
        for (int i = 0; i < sessions.length; i++) {
          sessions[i].notifySpeak(area, username, message);
        }
      }
    }

    public void handleGameRequestCommand(String[] command) {
      //GAMEINVITE 1 other
      if (command.length == 3) {
        // Player numbers other than 0 and 1 are silently ignored, as are wrong argument counts.
        int requesterPlayerNumber = Integer.valueOf(command[1]).intValue();
        String targetOpponent = command[2];

        //a player is number 0 or 1
        if (requesterPlayerNumber == 0 || requesterPlayerNumber == 1)
          new hardquorGame(this,requesterPlayerNumber,targetOpponent);
      } else {
        //command error!
      }
    }

    public void handleGameAcceptCommand(String[] command) {
      //GAMEACCEPT 4
      if (command.length == 2) {
        // Any session may send this; requestAccepted ignores everyone but the invited player.
        hardquorGame game = getGame(Integer.valueOf(command[1]));

        if (game != null)
          game.requestAccepted(this);
      }
    }

    //can either hold four or six parameters
    public void handleGameMoveCommand(String[] command) {
      //GAMEMOVE 3 6,6 8,6 8,7 6,8
      //game move must occur with a particular game context
      hardquorGame game = null;
      if (command.length >= 2) {
        game = getGame(Integer.valueOf(command[1]));
      }

      //a game not yet accepted has no board, so it takes no moves, like a game that doesn't exist
      if ( (game != null) && (game.gameBoard != null) && ((command.length == 4) || (command.length == 6) )) {
        if (command.length == 4) {
          // Four words mean a walk (source, target); six mean a wall given as the four squares a1,
          // a2, b1, b2, matching the hqMove constructors.
          int source[] = breakApartCoordinates(command[2]);
          int target[] = breakApartCoordinates(command[3]);

          game.tryMove(source,target,this);
        } else if (command.length == 6) {
          int a1[] = breakApartCoordinates(command[2]);
          int a2[] = breakApartCoordinates(command[3]);
          int b1[] = breakApartCoordinates(command[4]);
          int b2[] = breakApartCoordinates(command[5]);

          game.tryMove(a1,a2,b1,b2,this);
        }
      } else {
        //command error!!!
      }
    }

    public void handleDisconnect() {
      //unregister session and quit all games
      synchronized (hqGameServer.this) {
        // Games are quit under the server's lock like any other game command, and the name is
        // dropped afterwards, so opponents get GAMEQUIT before USERGONE.
        handleQuitAllGames();
      }
      deregisterUserSession(this);
      
      close();
    }

    private void close() {
      try {
        in.close();
        out.close();
        connection.close();
      } catch (IOException e) {
        log(username,LOG_WARNING,"error closing a connection");
      }
    }
    /**
     * Ends one game by number, but only if it is among this user's accepted games; a game still
     * waiting for acceptance isn't found here.
     */
    public void handleGameQuitCommand(String[] command) {
      //GAMEQUIT 3
      if (command.length == 2) {
        int gameNumber = Integer.valueOf(command[1]).intValue();

        for (int i = 0; i < userGames.size(); i++) {
          hardquorGame game = (hardquorGame)userGames.get(i);
          if (game.getGameNumber() == gameNumber) {
            //will notify the other player that the game has been quit.
            game.playerGone(this);
            userGames.remove(i);
            activeGames.remove(new Integer(gameNumber));
          }
        }
      }
    }

    /**
     * userGames itself isn't emptied here, because handleDisconnect closes the session right
     * after.
     */
    public void handleQuitAllGames() {
      //tell the opponent in every game of this user that it was quit, and drop those games
      for (int i = 0; i < userGames.size(); i++) {
        hardquorGame game = (hardquorGame)userGames.get(i);
        game.playerGone(this);
        activeGames.remove(new Integer(game.getGameNumber()));
      }
    }

    /**
     * Splits on both spaces and commas and reads the first two numbers, so "6,8" gives {6, 8}; a
     * missing number throws NoSuchElementException, which run catches as a malformed command.
     */
    private int[] breakApartCoordinates(String coordinates) {
      StringTokenizer tok = new StringTokenizer(coordinates, " ,");
      int[] coords = new int[2];
      coords[0] = Integer.valueOf(tok.nextToken()).intValue();
      coords[1] = Integer.valueOf(tok.nextToken()).intValue();
      return coords;
    }

    /**
     * Splits on spaces, tabs and newlines and drops empty pieces. A null input, which marks end of
     * stream, stays null so callers can tell it apart from a blank line, which gives an empty
     * array.
     */
    public String[] breakApartCommand(String command) {
      if (command == null)
        return null;

      ArrayList commandSegments = new ArrayList();

      StringTokenizer tok = new StringTokenizer(command," \n\t");
      while (tok.hasMoreTokens()) {
        commandSegments.add(tok.nextToken());
      }

      return (String[]) commandSegments.toArray(new String[0]);
    }

    /**
     * Logs first, then writes and flushes each line at once, so the client gets it without waiting
     * on the buffer; a write failure is only logged.
     */
    private void writeln(String line) {
      try {
        log(username,LOG_OUT,line);
        out.write (line+"\n");
        out.flush();
      }
      catch (IOException e) {
        log(username,LOG_OUT, "error writing line "+line);
      }
    }

    /**
     * Returns null at end of stream and on a read error, and the read loops take either as the
     * client being gone.
     */
    private String readln() {
      try {
        String line = in.readLine();
        log(username,LOG_IN,line);
        return line;
      } catch (IOException e) {
        log(username,LOG_IN,"Error reading line or raw disconnect.");
      }

      return null;
    }

    private String[] readCommand() {
      return (breakApartCommand(readln()));
    }

    public String getUsername() {
      return username;
    }

    public ArrayList getUserGames() {
      return userGames;
    }
  }

  /**
   * Prints the facility, the direction marker and the text; facility S with LOG_CRITICAL prints "S
   * ! server socket create exception".
   */
  public void log(String facility, int direction, String logText) {
    System.out.println(facility+LOG_DIRECTIONS[direction]+logText);
  }
}
