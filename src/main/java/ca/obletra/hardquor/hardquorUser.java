package ca.obletra.hardquor;

/**
 *  This interface defines the behavior of the disconnected user of the Hardquor system.
 *  The interface is called when the disconnected user needs to know something from
 *  the game/chat system they are accessing.  The startGame method gets called when
 *  the user needs to start a game of hardquor, and returns a disconnected game interface.
 */
public interface hardquorUser {
    void notifyRequestUserName(String reason);
    void notifyUserList(String[] userList);
    void notifyUserGone(String userName);
    void notifyUserNew(String userName);
    void notifySpeak(String speaker, String message);
    void notifyGameRequest(hardquorGameRequest request);
    hardquorUserGame startGame(hardquorGameClient client, int playerNumber);
}
