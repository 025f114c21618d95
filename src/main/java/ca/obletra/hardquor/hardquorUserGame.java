/*
 * Callbacks a client-side game receives, and the numeric error codes shared with the server, which
 * sends them as the last field of GAMEERROR lines.
 */
package ca.obletra.hardquor;

public interface hardquorUserGame {
    /**
     * The server sends ERROR_NONE after every accepted move, so 0 means success.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_PLAYER_BLOCKED = 1;
    public static final int ERROR_INVALID_MOVE = 2;
    public static final int ERROR_NOT_ADJACENT = 3;
    public static final int ERROR_WRONG_PLAYER = 4;
    public static final int ERROR_OCCUPIED_TARGET = 5;
    public static final int ERROR_INSUFFICIENT_WALLS = 6;
    public static final int ERROR_GAME_COMPLETE = 7;
    public static final int ERROR_WALL_CRISSCROSS = 8;

    void notifySpeak(String speaker, String message);
    void notifyTurn();
    void notifyWinner(String winner);
    void notifyError(int errorCode);

    void notifyMove(int[] source, int[] target);
    void notifyMove(int[] sourceA, int[] targetA, int[] sourceB, int[] targetB);

    void notifyQuit(String quitter);
}
