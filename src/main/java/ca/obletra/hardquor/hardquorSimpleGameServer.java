/*
 * Runs the game server: it accepts clients on a TCP port, gives each connection a session thread
 * that speaks a line-based text protocol, and pairs sessions into games. A session first
 * negotiates a unique username and is registered in the shared user map. After that it dispatches
 * SPEAK, GAMEINVITE, GAMEACCEPT, GAMEMOVE and GAMEQUIT commands. A game is created by an
 * invitation, gets a board only when the invited player accepts, and sends each checked move to
 * both players. Command handling for all sessions runs under the server object's lock, which
 * guards the game table and each game's state.
 */
package ca.obletra.hardquor;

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

public class hardquorSimpleGameServer {

    /**
     * These index into LOG_DIRECTIONS, so log's direction argument must be one of these four
     * values.
     */
    private static final int LOG_IN = 0;
    private static final int LOG_OUT = 1;
    private static final int LOG_CRITICAL = 2;
    private static final int LOG_WARNING = 3;

    /**
     * Marker printed between the facility and the text, so an outgoing line logs as, for example,
     * bob>GAMETURN 3.
     */
    private static final String[] LOG_DIRECTIONS = new String[4];
    static {
        LOG_DIRECTIONS[LOG_IN] = "<";
        LOG_DIRECTIONS[LOG_OUT] = ">";
        LOG_DIRECTIONS[LOG_CRITICAL] = " ! ";
        LOG_DIRECTIONS[LOG_WARNING] = "*";
    }

    /**
     * Counter behind game numbers: start() resets it to 0 and each game that finds its target
     * pre-increments it, so numbers start at 1 and never clash with area 0, which getSessions
     * reserves for all users. Being static, it is shared by every server instance.
     */
    static int gamesCreated;

    /**
     * Username to session, kept sorted by name; its values are the sessions told about users
     * joining and leaving, and its keys make up USERLIST.
     */
    private SortedMap registeredUsers;
    /**
     * Integer game number to game. Every use of this plain map runs inside a block synchronized on
     * this server, which is what keeps it consistent across session threads.
     */
    private HashMap activeGames;

    public hardquorSimpleGameServer() {
        //each session's thread registers and lists users, so every use of the map holds its lock
        registeredUsers = Collections.synchronizedSortedMap(new TreeMap());
        activeGames = new HashMap();
    }

    /**
     * Blocks forever accepting connections. Each accepted socket goes to a new session whose
     * constructor starts its own thread, so the loop returns to accept at once. If the listening
     * socket can't be created, the error is logged and start returns without serving.
     */
    public void start() {
        gamesCreated = 0;

        ServerSocket server = null;
        try { server = new ServerSocket(5309); }
        catch (IOException e) { log("S", LOG_CRITICAL, "server socket create exception"); return;}
        
        while (true) {
            try {
                Socket connection = server.accept();
                new hardquorUserSession(connection);
            } catch (IOException e) {
                log("S", LOG_CRITICAL, "connection make exception");
            }
        }
    }

    public static void main(String[] args) {
        hardquorSimpleGameServer server = new hardquorSimpleGameServer();
        server.start();
    }


    /**
     * Return null if the username passed is legal, or a human-readable String describing
     * why it is not if it isn't legal.
     * 
     * @param username username to check
     * @return String describing the problem with the username
     */
    public String isValidUsername(String username) {
        // The checks run in order, so the first rule that fails names the reason: "a" gives short,
        // an 11-character name gives long, and "ab!" passes the length and taken checks but gives
        // illegalchar.
        if (username.length() < 2) {return "short";} //too short
        if (username.length() > 10) {return "long";} //too long

        // This check alone does not reserve the name; requestUsername claims it afterwards with
        // putIfAbsent, and that call decides between two sessions racing for it.
        if (registeredUsers.containsKey(username)) {return "taken";} //already taken, by somebody else
        String acceptableChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-0123456789";
        for (int i=0; i< username.length(); i++) {
            if (acceptableChars.indexOf(username.charAt(i)) == -1) {return "illegalchar";}
        }

        return null;
    }

    /**
     * The session is already in the map from requestUsername by this point, so the USERNEW loop
     * also sends the new user a USERNEW for its own name.
     */
    public void registerUserSession(String username, hardquorUserSession userSession) {
        registeredUsers.put(username, userSession);

        hardquorUserSession[] sessions = getSessions(0);
        for (int i=0; i<sessions.length; i++) {
            sessions[i].notifyUserNew(username);
        }
    }


    /**
     * The user is removed first, so USERGONE goes only to the users who remain.
     */
    public void deregisterUserSession(hardquorUserSession user) {
        registeredUsers.remove(user.getUsername());

        hardquorUserSession[] sessions = getSessions(0);
        for (int i=0; i<sessions.length; i++) {
            sessions[i].notifyUserGone(user.getUsername());
        }
    }


    /**
     * Area 0 means every registered user; any other value is read as a game number and yields that
     * game's two seats, or an empty array when no such game exists. For example, SPEAK 3 reaches
     * only the players of game 3.
     */
    public hardquorUserSession[] getSessions(int area) {
        if (area == 0) {
            return (hardquorUserSession[])registeredUsers.values().toArray(new hardquorUserSession[0]);
        }

        //otherwise, find the game and return its players
        hardquorGame game = (hardquorGame)activeGames.get(new Integer(area));
        if (game != null) {
            return game.getSessions();
        } else {
            return new hardquorUserSession[0];
        }
    }

    public hardquorGame getGame(int gameNumber) {
        return (hardquorGame)activeGames.get(new Integer(gameNumber));
    }

    /**
     * One match between two sessions, seated at index 0 and 1 of gamePlayers. It is in activeGames
     * from the invitation onward, but gameBoard stays null until the invited player accepts. The
     * board's turn and winner values are used directly as seat indexes.
     */
    class hardquorGame {
        private int gameNumber;
        private hardquorBoard gameBoard;
        private hardquorUserSession[] gamePlayers;
        private hardquorUserSession requestTarget;

        /**
         * Seats the maker at the number it asked for and the invited user at the other one, so a
         * maker asking for 1 puts the target at 0. A game number is taken, the game entered in
         * activeGames and the invitation sent only when the target name is registered; otherwise
         * nothing refers to the new object.
         */
        public hardquorGame(hardquorUserSession requestMaker, int requestMakerPlayerNumber, String requestTargetUsername) {
            requestTarget = (hardquorUserSession)registeredUsers.get(requestTargetUsername);
            gamePlayers = new hardquorUserSession[2];

            int requestTargetPlayerNumber = -1;

            if (requestTarget != null) {
                if (requestMakerPlayerNumber == 0) {
                    requestTargetPlayerNumber = 1;
                } else {
                    requestTargetPlayerNumber = 0;
                }

                gamePlayers[requestTargetPlayerNumber] = requestTarget;
                gamePlayers[requestMakerPlayerNumber] = requestMaker;
                gameNumber = ++gamesCreated;
                activeGames.put(new Integer(gameNumber), this);

                requestTarget.notifyGameRequest(gameNumber, requestTargetPlayerNumber, requestMaker.getUsername());
            } //if requestTarget doesn't exist then do nothing
        }

        /**
         * The null-board check turns a second acceptance into a no-op, and the identity check
         * stops the inviter or anyone else from starting the game. Each player is told its seat
         * and the opponent's name. notifyGameStart also adds the game to that player's game list,
         * which quit handling later walks.
         */
        public void requestAccepted(hardquorUserSession accepter) {
            //only the invited player can start the game
            if (gameBoard == null && accepter == requestTarget) {
                gameBoard = new hardquorSimpleBoard();

                //from here on in, the game is managed.  the players don't need to address their session server object again to start it
                gamePlayers[0].notifyGameStart(gameNumber, 0, gamePlayers[1].getUsername());
                gamePlayers[1].notifyGameStart(gameNumber, 1, gamePlayers[0].getUsername());

                notifyTurn();
            }
        }

        /**
         * Tells the remaining player that the quitter left and drops the game from that player's
         * list. Removing it from activeGames and from the quitter's own list is left to the
         * caller.
         */
        public void playerGone(hardquorUserSession quitter) {
            hardquorUserSession alone = null;
            if (quitter == gamePlayers[0]) {
                alone = gamePlayers[1];
            } else if (quitter == gamePlayers[1]) {
                alone = gamePlayers[0];
            }

            alone.notifyGameQuit(gameNumber, quitter.getUsername());

            ArrayList aloneGames = alone.getUserGames();
            aloneGames.remove(aloneGames.indexOf(this));
        }

        /**
         * Runs after the start and after each accepted move. With no winner, only the player whose
         * turn it is gets GAMETURN; once the board reports a winner, both players get GAMEWINNER
         * with that name and nobody is asked to move.
         */
        public void notifyTurn() {
            if (gameBoard.getWinner() == hardquorBoard.PLAYER_NONE) {
                gamePlayers[gameBoard.getTurn()].notifyGameTurn(gameNumber);
            } else {
                String winnerName = gamePlayers[gameBoard.getWinner()].getUsername();
                gamePlayers[0].notifyGameWinner(gameNumber, winnerName);
                gamePlayers[1].notifyGameWinner(gameNumber, winnerName);
            }
        }

        /**
         * Both players get the same text, so source {4,0} and target {4,1} become GAMEMOVE n 4,0
         * 4,1, in the same comma form the client sends.
         */
        private void notifyMove(int[] source, int[] target) {
            //notify both players that the move was successfully made
            String moveText = new StringBuffer().append(coordToString(source)).append(" ").append(coordToString(target)).toString();
            gamePlayers[0].notifyGameMove(gameNumber, moveText);
            gamePlayers[1].notifyGameMove(gameNumber, moveText);
        }

        /**
         * Same as above with both pairs in order, for example 1,2 3,4 5,6 7,8.
         */
        private void notifyMove(int[] sourceA, int[] targetA, int[] sourceB, int[] targetB) {
            String moveText = new StringBuffer().append(coordToString(sourceA)).append(" ").append(coordToString(targetA)).append(" ").append(coordToString(sourceB)).append(" ").append(coordToString(targetB)).toString();
            gamePlayers[0].notifyGameMove(gameNumber, moveText);
            gamePlayers[1].notifyGameMove(gameNumber, moveText);
        }
        private String coordToString(int[] coord) { return new StringBuffer().append(coord[0]).append(",").append(coord[1]).toString(); }

        /**
         * A sender not seated here keeps -1, which is then compared with the board's turn like a
         * seat number. The board's legality check runs only for the player whose turn it is.
         */
        public void tryMove(int[] source, int[] target, hardquorUserSession moveMaker) {
            int errorCode = -1;  int moveMakerNum = -1;

            //get move's player number
            if (moveMaker == gamePlayers[0]) {moveMakerNum = 0;}
            else if (moveMaker == gamePlayers[1]) {moveMakerNum = 1;}

            if (moveMakerNum != gameBoard.getTurn()) {
                errorCode = hardquorUserGame.ERROR_WRONG_PLAYER;
            } else {
                errorCode = gameBoard.isLegalMove(source, target);
            }
            // The mover always gets a GAMEERROR line, with ERROR_NONE (0) when the move is
            // accepted; the opponent hears nothing about rejected moves.
            moveMaker.notifyGameError(gameNumber, errorCode);

            // The board changes only after the check passes. The move is broadcast before the next
            // turn or the winner is announced, so clients see the move first.
            if (errorCode == hardquorUserGame.ERROR_NONE) {
                gameBoard.makeMove(source, target);
                notifyMove(source, target);
                notifyTurn();
            }
        }

        /**
         * Same flow as the two-coordinate form, with both pairs checked and applied by the board
         * as one move.
         */
        public void tryMove(int[] sourceA, int[] targetA, int[] sourceB, int[] targetB, hardquorUserSession moveMaker) {
            int errorCode = -1;  int moveMakerNum = -1;

            //get move's player number
            if (moveMaker == gamePlayers[0]) {moveMakerNum = 0;}
            else if (moveMaker == gamePlayers[1]) {moveMakerNum = 1;}

            if (moveMakerNum != gameBoard.getTurn()) {
                errorCode = hardquorUserGame.ERROR_WRONG_PLAYER;
            } else {
                errorCode = gameBoard.isLegalMove(sourceA, targetA, sourceB, targetB);
            }
            moveMaker.notifyGameError(gameNumber, errorCode);

            if (errorCode == hardquorUserGame.ERROR_NONE) {
                gameBoard.makeMove(sourceA, targetA, sourceB, targetB);
                notifyMove(sourceA, targetA, sourceB, targetB);
                notifyTurn();
            }
        }

        /**
         * Returns the game's own seat array, not a copy, so callers must not change it.
         */
        public hardquorUserSession[] getSessions() { return gamePlayers; }
        public int getGameNumber() { return gameNumber; }
    }


    /**
     * One connected client. Its thread runs the protocol loop in run(), while other sessions'
     * threads call its notify methods to write lines to this client. userGames holds the started
     * games it sits in.
     */
    class hardquorUserSession implements Runnable {
        //the input and output streams we use to communicate with this client
        BufferedReader in;
        BufferedWriter out;

        //the connection from which control of those streams is obtained
        Socket connection;

        //the username of the user
        String username = null;

        //the games this user is involved in
        ArrayList userGames;

        /**
         * Wraps the socket's streams for line-based text and starts the session thread at once, so
         * the object is live as soon as it is constructed and the server keeps no reference to it.
         */
        public hardquorUserSession(Socket userConnection) {
            userGames = new ArrayList();

            try {
                in = new BufferedReader(new InputStreamReader(userConnection.getInputStream()));
                out = new BufferedWriter(new OutputStreamWriter(userConnection.getOutputStream()));
                this.connection = userConnection;
            } catch (IOException e) {
                log(username, LOG_WARNING, "error tearing i/o streams from socket");
            }

            Thread interaction = new Thread(this);
            interaction.start();
        }

        /**
         * The username phase must succeed before the session is registered or any command is read.
         * After that, each line is split into words and dispatched on its first word, and unknown
         * words are ignored. The loop ends on DISCONNECT, or when reading returns null at end of
         * stream or on a read error.
         */
        public void run() {
            boolean connected;
            username = null;

            if ((username = requestUsername()) != null) {
                //registers this user into the server's list of clients, and notifies them of the new player
                registerUserSession(username, this);

                notifyUserList();  //send user this user the list of current pre-game users

                connected = true;
                String[] command;
                while (connected && (command = readCommand()) != null) {
                    // A blank line splits into no words.
                    if (command.length == 0) {continue;}

                    try {
                        //the games and their players are shared by every session, so one session's command runs at a time
                        synchronized (hardquorSimpleGameServer.this) {
                            if (command[0].equals("SPEAK")) {
                                handleSpeakCommand(command);
                            } else if (command[0].equals("GAMEINVITE")) {
                                handleGameRequestCommand(command);
                            } else if (command[0].equals("GAMEACCEPT")) {
                                handleGameAcceptCommand(command);
                            } else if (command[0].equals("GAMEMOVE")) {
                                handleGameMoveCommand(command);
                            } else if (command[0].equals("GAMEQUIT")) {
                                handleGameQuitCommand(command);
                            } else if (command[0].equals("DISCONNECT")) {
                                connected = false;
                            }
                        }
                    } catch (RuntimeException e) {
                        //a malformed number or coordinate drops the command, not the session
                        log(username, LOG_WARNING, "malformed command");
                    }
                }
                //if the loop ended because the connection dropped, the user is disconnected the same way
                handleDisconnect();
            } else {
                // No username was claimed, so there is nothing to deregister; only the streams and
                // the socket are closed.
                close();
            }
        }

        /**
         * Prompts with SENDUSERNAME and a reason until a USERNAME line is accepted. The first
         * prompt says new, and later ones repeat why the last try failed: "USERNAME a" gets
         * SENDUSERNAME short, and "USERNAME a b" gets SENDUSERNAME syntax. Returns null if the
         * client closes the connection while being asked.
         */
        private String requestUsername() {
            String reason = "new";
            String[] userCommand = null;

            while (reason != null) {
                writeln(new StringBuffer().append("SENDUSERNAME ").append(reason).toString());

                userCommand = readCommand();
                if (userCommand == null) { return null; }
                if ((userCommand.length == 2) && (userCommand[0].equals("USERNAME"))) {
                    reason = isValidUsername(userCommand[1]);
                    //taken in the same step as the check, so two sessions can't both pass it with one name
                    if (reason == null && registeredUsers.putIfAbsent(userCommand[1], this) != null) {reason = "taken";}
                } else {
                    reason = "syntax";
                }
            }

            // Reached only when the last command was a valid USERNAME that is now claimed, so
            // index 1 exists.
            return userCommand[1];
        }


        // *************** "outgoing" communication - facade to provide a controlled and known interface for informing clients

        public void notifyGameStart(int gameNumber, int playerNumber, String opponent) {
            // Records the game in this session's list before telling the client, so quit and
            // disconnect handling can find it.
            userGames.add(getGame(gameNumber));
            writeln(new StringBuffer().append("GAMESTART ").append(gameNumber).append(" ").append(playerNumber).append(" ").append(opponent).toString());
        }
        public void notifyGameRequest(int gameNumber, int requestMakerPlayerNumber, String requestMaker) {
            writeln(new StringBuffer().append("GAMEINVITE ").append(gameNumber).append(" ").append(requestMakerPlayerNumber).append(" ").append(requestMaker).toString());
        }
        public void notifyGameTurn(int gameNumber) {
            writeln(new StringBuffer().append("GAMETURN ").append(gameNumber).toString());
        }
        public void notifyGameWinner(int gameNumber, String gameWinner) {
            writeln(new StringBuffer().append("GAMEWINNER ").append(gameNumber).append(" ").append(gameWinner).toString());
        }
        public void notifyGameError(int gameNumber, int errorCode) {
            writeln(new StringBuffer().append("GAMEERROR ").append(gameNumber).append(" ").append(errorCode).toString());
        }
        public void notifyGameMove(int gameNumber, String moveText) {
            writeln(new StringBuffer().append("GAMEMOVE ").append(gameNumber).append(" ").append(moveText).toString());
        }
        public void notifyGameQuit(int gameNumber, String quitterName) {
            writeln(new StringBuffer().append("GAMEQUIT ").append(gameNumber).append(" ").append(quitterName).toString());
        }


        /**
         * Sends one line naming every registered user in the map's sorted order, this user
         * included; for example USERLIST Zed amy bob, since uppercase sorts before lowercase.
         */
        public void notifyUserList() {
            String[] usernames = (String[])registeredUsers.keySet().toArray(new String[0]);
            String command = "USERLIST";
            for (int i=0; i<usernames.length; i++) {
                command = new StringBuffer().append(command).append(" ").append(usernames[i]).toString();
            }
            writeln(command);
        }

        public void notifyUserGone(String username) {
            writeln(new StringBuffer().append("USERGONE ").append(username).toString());
        }
        public void notifyUserNew(String username) {
            writeln(new StringBuffer().append("USERNEW ").append(username).toString());
        }

        public void notifySpeak(int area, String source, String message) {
            writeln(new StringBuffer().append("SPEAK ").append(area).append(" ").append(source).append(" ").append(message).toString());
        }


        //************* incoming command processors

        public void handleSpeakCommand(String[] command) {
            // Words after the area are joined back with single spaces, so SPEAK 0 hi  there sends
            // "hi there" to every user; any other area reaches the seats of that game. A
            // non-numeric area throws, and run catches it.
            if (command.length >= 3) {
                int area = Integer.valueOf(command[1]).intValue();  String message = command[2];
                for (int i=3; i<command.length; i++) { message = new StringBuffer().append(message).append(" ").append(command[i]).toString(); }
                hardquorUserSession[] sessions = getSessions(area);
                for (int i=0; i<sessions.length; i++) {sessions[i].notifySpeak(area, username, message);}
            }
        }

        public void handleGameRequestCommand(String[] command) {
            // GAMEINVITE 1 bob asks to play seat 1 against bob. A seat other than 0 or 1 is
            // ignored, and an unknown target name creates nothing.
            if (command.length == 3) {
                int requesterPlayerNumber = Integer.valueOf(command[1]).intValue();  String targetOpponent = command[2];
                if (requesterPlayerNumber == 0 || requesterPlayerNumber == 1) {
                    new hardquorGame(this, requesterPlayerNumber, targetOpponent);
                }
            }
        }

        /**
         * GAMEACCEPT n starts game n only if this session is its invited player; otherwise
         * requestAccepted does nothing.
         */
        public void handleGameAcceptCommand(String[] command) {
            if (command.length == 2) {
                hardquorGame game = getGame(Integer.valueOf(command[1]).intValue());
                if (game != null) {
                    game.requestAccepted(this);
                }
            }
        }

        /**
         * Accepts GAMEMOVE n with two coordinates or with four, and ignores any other length. Each
         * coordinate must be one word such as 4,0, because spaces split the command.
         */
        public void handleGameMoveCommand(String[] command) {
            hardquorGame game = null;
            int[] source, target, sourceA, targetA, sourceB, targetB;

            if (command.length >= 2) {
                game = getGame(Integer.valueOf(command[1]).intValue());
            }

            //a game not yet accepted has no board, so it takes no moves, like a game that doesn't exist
            if (game != null && game.gameBoard != null) {
                if (command.length == 4) {
                    source = breakApartCoordinates(command[2]);
                    target = breakApartCoordinates(command[3]);
                    game.tryMove(source, target, this);
                } else if (command.length == 6) {
                    sourceA = breakApartCoordinates(command[2]);
                    targetA = breakApartCoordinates(command[3]);
                    sourceB = breakApartCoordinates(command[4]);
                    targetB = breakApartCoordinates(command[5]);
                    game.tryMove(sourceA, targetA, sourceB, targetB, this);
                }
            }
        }

        /**
         * Quitting games needs the server lock because it touches the games and activeGames.
         * Deregistering then sends USERGONE to everyone left, and only after that are the streams
         * closed.
         */
        public void handleDisconnect() {
            synchronized (hardquorSimpleGameServer.this) { handleQuitAllGames(); }
            deregisterUserSession(this);
            close();
        }
        private void close() {
            try {
                in.close();
                out.close();
                connection.close();
            } catch (IOException e) {
                log(username, LOG_WARNING, "error closing a connection");
            }
        }

        /**
         * GAMEQUIT n acts only on a started game in this user's list: the opponent is told and
         * drops it, then this list and activeGames drop it too. An invitation that hasn't been
         * accepted is not in the list, so it is left alone.
         */
        public void handleGameQuitCommand(String[] command) {
            if (command.length == 2) {
                int gameNumber = Integer.valueOf(command[1]).intValue();
                hardquorGame game;
                for (int i=0; i<userGames.size(); i++) {
                    game = (hardquorGame)userGames.get(i);
                    if (game.getGameNumber() == gameNumber) {
                        game.playerGone(this);
                        userGames.remove(i);
                        activeGames.remove(new Integer(gameNumber));
                    }
                }
            }
        }
        /**
         * Runs at disconnect for every started game of this user: the opponent is told and the
         * game leaves activeGames. This session's own list is left as it is, and handleDisconnect
         * closes the session next.
         */
        public void handleQuitAllGames() {
            hardquorGame game;
            for (int i=0; i<userGames.size(); i++) {
                game = (hardquorGame)userGames.get(i);
                game.playerGone(this);
                activeGames.remove(new Integer(game.getGameNumber()));
            }
        }



        //****************** string processors

        private int[] breakApartCoordinates(String coordinates) {
            // Splits on spaces and commas, so "4,0" gives {4,0}. Tokens after the second are
            // ignored, and fewer than two, or a non-number, throw an unchecked exception that run
            // catches.
            StringTokenizer tok = new StringTokenizer(coordinates, " ,");
            int[] coords = new int[2];
            coords[0] = Integer.valueOf(tok.nextToken()).intValue();
            coords[1] = Integer.valueOf(tok.nextToken()).intValue();
            return coords;
        }

        /**
         * A null line, meaning end of stream or a read error, stays null so the caller can stop.
         * Runs of whitespace collapse, so a blank line gives an empty array.
         */
        public String[] breakApartCommand(String command) {
            if (command == null) {return null;}

            ArrayList commandSegments = new ArrayList();
            StringTokenizer tok = new StringTokenizer(command, " \n\t");
            while (tok.hasMoreTokens()) {commandSegments.add(tok.nextToken());}
            return (String[])commandSegments.toArray(new String[0]);
        }

        //*****************  I/O streaming functions

        private void writeln(String line) {
            // Logs first, then flushes each line so the client gets it at once. A write failure is
            // only logged, and the caller carries on.
            try {
                log(username, LOG_OUT, line);
                out.write(new StringBuffer().append(line).append("\n").toString());
                out.flush();
            } catch (IOException e) {
                log(username, LOG_OUT, new StringBuffer().append("error writing line ").append(line).toString());
            }
        }
        /**
         * End of stream and read errors both give null, which ends the command loop the same way a
         * disconnect does.
         */
        private String readln() {
            try {
                String line = in.readLine();
                log(username, LOG_IN, line);
                return line;
            } catch (IOException e) {
                log(username, LOG_IN, "Error reading line or raw disconnect.");
                return null;
            }
        }

        private String[] readCommand() {
            return breakApartCommand(readln());
        }


        //*****************  accessors

        public String getUsername() {return username;}
        public ArrayList getUserGames() {return userGames;}
    }



    //*****************  activity logging

    public void log(String facility, int direction, String logText) {
        // Prints facility, marker and text on one line. Before a username is set the facility is
        // null and prints as null.
        System.out.println(new StringBuffer().append(facility).append(LOG_DIRECTIONS[direction]).append(logText).toString());
    }
}
