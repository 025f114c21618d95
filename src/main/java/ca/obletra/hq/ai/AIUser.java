/*
 * Connects to a server under a given name, answers the username prompt with that name, logs user
 * list, arrival, departure and chat events, and accepts every game request it receives, playing
 * each game with a TreeAIGame. It never sends a game request itself and only waits to be asked.
 * main expects exactly the server address and the name.
 */
package ca.obletra.hq.ai;

import ca.obletra.hardquor.hardquorClient;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorGameRequest;
import ca.obletra.hardquor.hardquorUser;
import ca.obletra.hardquor.hardquorUserGame;

public class AIUser implements hardquorUser {
    public final static int AI_TYPE_LOOKAHEAD = 4;
    public final static int AI_TYPE_TREE = 5;

    private String serverIp;
    private String userName;
    private hardquorClient client;

    public AIUser(String serverIp, String userName) {
        this.serverIp = serverIp;
        this.userName = userName;
        // The name and address are stored before the client is created and connected, since
        // notifyRequestUserName reads userName.
        client = new hardquorClient(this);
        client.connect(serverIp);

    }

    public void notifyRequestUserName(String reason) {
        System.out.println("username requested for reason: " + reason);
        client.tryUsername(userName);
    }

    public void notifyUserList(String[] users) {
        System.out.println("received userlist: " + users);
    }

    public void notifyUserGone(String username) {
        System.out.println("user gone: " + username);
    }

    public void notifyUserNew(String username) {
        System.out.println("user new: " + username);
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
        // Each accepted game gets its own TreeAIGame, given the game client and this side's player
        // number.
        return new TreeAIGame( gameClient, playerNumber, userName );
    }

    public static void main(String args[]) {

        if (args.length != 2) {
            System.out.println("usage: aiUser [server_ip] [aiName]");
        } else {
            new AIUser(args[0], args[1]);
        }
    }
}
