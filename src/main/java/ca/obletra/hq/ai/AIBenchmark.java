/*
 * Connects one client per instance to a server, answers the username prompt with its configured
 * name, accepts every incoming game request and plays each game with a TreeAIGame. When the user
 * it is told to challenge appears, whether in the initial user list or as a new arrival, it sends
 * that user a game request. main starts two instances on the same server, the second challenging
 * the first, so the two AIs play each other.
 */
package ca.obletra.hq.ai;

import ca.obletra.hardquor.hardquorClient;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorGameRequest;
import ca.obletra.hardquor.hardquorUser;
import ca.obletra.hardquor.hardquorUserGame;

public class AIBenchmark implements hardquorUser {
    private String serverIp;
    private String username;
    private hardquorClient client;
    private String userToChallenge;

    public AIBenchmark(String whichServerIp, String whichUsername, String whichUserToChallenge) {
        // Fields are assigned before the client is created and connected, since callbacks such as
        // notifyRequestUserName and notifyUserNew read them.
        serverIp = whichServerIp;
        username = whichUsername;
        userToChallenge = whichUserToChallenge;
        client = new hardquorClient(this);
        client.connect(serverIp);

    }

    public void notifyRequestUserName(String reason) {
        System.out.println("username requested for reason: " + reason);
        client.tryUsername(username);
    }

    public void notifyUserList(String[] users) {
        System.out.println("received userlist: " + users);
        for (int i = 0; i < users.length; i++) {
            notifyUserNew(users[i]);
        }
    }

    public void notifyUserGone(String username) {
        System.out.println("user gone: " + username);
    }

    public void notifyUserNew(String username) {
        System.out.println("user new: " + username);
        // The first instance from main has a null userToChallenge; equals(null) is false, so that
        // instance never sends a challenge.
        if (username.equals(userToChallenge)) {
            client.makeGameRequest(new hardquorGameRequest(0, userToChallenge));
        }
    }

    public void notifySpeak(String user, String message) {
        System.out.println(user + ": " + message);
    }

    public void notifyGameRequest(hardquorGameRequest request) {
        System.out.println("game requested");
        client.acceptGameRequest(request);
    }

    public hardquorUserGame startGame(hardquorGameClient gameClient, int playerNumber) {
        System.out.println("game start");
        return new TreeAIGame( gameClient, playerNumber, username );
    }

    public static void main(String args[]) {

        if (args.length != 3) {
            System.out.println("usage: AIBenchmark [server_ip] [userOne] [userTwo]");
        } else {
            new AIBenchmark(args[0], args[1], null );
            new AIBenchmark(args[0], args[2], args[1]);
        }
    }
}
