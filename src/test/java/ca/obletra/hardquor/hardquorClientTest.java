/*
 * Drives hardquorClient against the simple server through Recorder. Recorder logs in, accepts any
 * invitation and queues turn, winner and error events for the test thread to await. One test has a
 * raw Peer chat in a game before accepting it. The other plays two Recorders through an illegal
 * move and a full walk to the far row.
 */
package ca.obletra.hardquor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class hardquorClientTest {
	@BeforeClass
	public static void startServer() throws Exception {
		Servers.simple();
	}

	/** a user that accepts every invitation and records what its game hears */
	static class Recorder implements hardquorUser, hardquorUserGame {
		String name;
		hardquorClient client = new hardquorClient(this);
		hardquorGameClient game;
		/**
		 * A blocking queue lets await wait up to 20 seconds on the test thread for events added by
		 * the client's callbacks.
		 */
		LinkedBlockingQueue events = new LinkedBlockingQueue();

		Recorder(String name) {
			this.name = name;
			client.connect("localhost");
		}

		/** wait for event, skipping the others */
		void await(String event) throws Exception {
			Object next;
			// Events that don't match are taken off the queue and lost, so an event must not be
			// skipped by an earlier await for another one.
			while((next = events.poll(20, TimeUnit.SECONDS)) != null)
				if(next.equals(event))
					return;
			throw new AssertionError(name + " never heard " + event);
		}

		public void notifyRequestUserName(String reason) { client.tryUsername(name); }
		public void notifyUserList(String[] userList) { events.add("list"); }
		public void notifyUserGone(String userName) {}
		public void notifyUserNew(String userName) {}
		public void notifySpeak(String speaker, String message) {}
		public void notifyGameRequest(hardquorGameRequest request) { client.acceptGameRequest(request); }
		/**
		 * Keeps the game client so the test can move through it, and returns itself so it hears
		 * that game's events.
		 */
		public hardquorUserGame startGame(hardquorGameClient client, int gameNumber) { game = client; return this; }
		public void notifyTurn() { events.add("turn"); }
		public void notifyWinner(String winner) { events.add("winner " + winner); }
		public void notifyError(int errorCode) { events.add("error " + errorCode); }
		public void notifyMove(int[] source, int[] target) {}
		public void notifyMove(int[] sourceA, int[] targetA, int[] sourceB, int[] targetB) {}
		public void notifyQuit(String quitter) {}
	}

	/** chat in a game that has not started here yet leaves the client listening */
	@Test
	public void chatBeforeTheGameStartsIsDropped() throws Exception {
		Recorder a = new Recorder("chatA");
		a.await("list");
		Peer b = Peer.login(5309, "chatB");
		a.client.makeGameRequest(new hardquorGameRequest(0, "chatB"));
		String game = b.expect("GAMEINVITE").split(" ")[1];
		// The SPEAK comes before GAMEACCEPT, so a gets chat for a game it has not started yet.
		b.send("SPEAK " + game + " hello");
		b.send("GAMEACCEPT " + game);
		// Hearing its turn shows the client kept reading after that chat.
		a.await("turn");
		b.close();
	}

	@Test
	public void errorAndWinnerReachTheGames() throws Exception {
		Recorder a = new Recorder("clientA");
		a.await("list");
		Recorder b = new Recorder("clientB");
		// b must be logged in before a names it in a request.
		b.await("list");
		a.client.makeGameRequest(new hardquorGameRequest(0, "clientB"));
		a.await("turn");

		// not adjacent
		a.game.tryMove(new int[] {4, 0}, new int[] {4, 2});
		a.await("error 3");

		// a walks up column 4 while b steps aside and back
		int[][] bSquares = {{4, 10}, {4, 9}, {5, 9}, {5, 8}, {5, 9}, {5, 8}, {5, 9}, {5, 8}, {5, 9}, {5, 8}};
		for(int y = 0; y < 10; y++) {
			a.game.tryMove(new int[] {4, y}, new int[] {4, y + 1});
			a.await("error 0");
			// After a's tenth step, to 4,10, b makes no move because the game is over.
			if(y < 9) {
				b.await("turn");
				b.game.tryMove(bSquares[y], bSquares[y + 1]);
				// a waits for its turn before moving again, so no move is sent out of turn.
				a.await("turn");
			}
		}
		a.await("winner clientA");
		b.await("winner clientA");
	}
}
