/*
 * Runs the AI players against the simple server. AIUser faces a raw Peer, AIBenchmark runs in its
 * own JVM, and hqSimpleAIGame sits behind a hand-made hardquorUser. The talker is set once on
 * hqSimpleAIGame's static field with a temporary copy of resources/comments.txt. Tests read that
 * copy to see which lines the AI says and which it learns, without touching the resource itself.
 */
package ca.obletra.hq.ai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ca.obletra.hardquor.Peer;
import ca.obletra.hardquor.Servers;
import ca.obletra.hardquor.hardquorClient;
import ca.obletra.hardquor.hardquorGameClient;
import ca.obletra.hardquor.hardquorGameRequest;
import ca.obletra.hardquor.hardquorUser;
import ca.obletra.hardquor.hardquorUserGame;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** the AI players through the server; their talker works on a copy of resources/comments.txt */
public class AIPlayersTest {
	private static File comments;
	private Process benchmark;

	@BeforeClass
	public static void startServerAndTalker() throws Exception {
		Servers.simple();
		comments = File.createTempFile("comments", ".txt");
		comments.deleteOnExit();
		Files.copy(new File("resources/comments.txt").toPath(), comments.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Set before any AI game starts, and shared by every test in the class.
		hqSimpleAIGame.talker = new hqSimpleTalker(comments.getPath());
	}

	@Test
	public void aiUserAcceptsTalksAndAnswersAWalk() throws Exception {
		Peer peer = Peer.login(5309, "aiPeer");
		new AIUser("localhost", "aiUser");
		peer.expect("USERNEW aiUser");
		// The peer plays as player 0, so it gets the first turn.
		String game = peer.invite(0, "aiUser");
		peer.expectLine("GAMETURN " + game);
		peer.send("GAMEMOVE " + game + " 4,0 4,1");
		peer.expectLine("GAMEMOVE " + game + " 4,0 4,1");

		// The AI's comment is the text after "SPEAK game aiUser ". It must be one of the file's
		// lines, and the assertion shows it as the message if it isn't.
		String said = peer.expect("SPEAK " + game + " aiUser ").substring(("SPEAK " + game + " aiUser ").length());
		assertTrue(said, Files.readAllLines(comments.toPath()).contains(said));
		// the server sends a move only once it is legal
		String move = peer.expect("GAMEMOVE " + game);
		// Player 1's pawn starts on 4,10, so the AI's own move begins there.
		assertTrue(move, move.startsWith("GAMEMOVE " + game + " 4,10 "));
		peer.expectLine("GAMETURN " + game);

		peer.send("SPEAK " + game + " well played, machine");
		// The peer's chat reaches the file only some time later, so this polls for up to 10
		// seconds (100 tries of 100 ms) before the final check.
		for(int i = 0; i < 100 && !Files.readAllLines(comments.toPath()).contains("well played, machine"); i++)
			Thread.sleep(100);
		assertTrue(Files.readAllLines(comments.toPath()).contains("well played, machine"));
		peer.close();
	}

	/** AIBenchmark in its own process, as the README starts it, in a folder with a copy of the comments */
	@Test(timeout = 60000)
	public void aiBenchmarkPlaysToTheEnd() throws Exception {
		// The benchmark runs with this temporary folder as its working directory, so it reads its
		// own copy of resources/comments.txt.
		File folder = Files.createTempDirectory("bench").toFile();
		new File(folder, "resources").mkdir();
		Files.copy(comments.toPath(), new File(folder, "resources/comments.txt").toPath());
		// Starts the child with the same java binary and class path as this JVM.
		ProcessBuilder start = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			"ca.obletra.hq.ai.AIBenchmark", "localhost", "bench1", "bench2");
		benchmark = start.directory(folder).redirectErrorStream(true).start();
		BufferedReader printed = new BufferedReader(new InputStreamReader(benchmark.getInputStream()));
		String line;
		// Reads the merged output and stderr until a line reports a winner or a quit, failing on
		// any line that mentions an Exception.
		while((line = printed.readLine()) != null && !line.matches("the winner of the game is bench.|user bench. has quit the game"))
			assertFalse(line, line.contains("Exception"));
		// A null line means the output ended without a winner or a quit.
		assertNotNull(line);
	}

	@After
	public void stopBenchmark() {
		// Kills the benchmark process if a test left it running, so it can't outlive the run.
		if(benchmark != null)
			benchmark.destroy();
	}

	@Test
	public void simpleAIWalksForward() throws Exception {
		Peer peer = Peer.login(5309, "simplePeer");
		new hardquorUser() {
			hardquorClient client = new hardquorClient(this);
			{ client.connect("localhost"); }
			public void notifyRequestUserName(String reason) { client.tryUsername("simpleAI"); }
			public void notifyUserList(String[] userList) {}
			public void notifyUserGone(String userName) {}
			public void notifyUserNew(String userName) {}
			public void notifySpeak(String speaker, String message) {}
			public void notifyGameRequest(hardquorGameRequest request) { client.acceptGameRequest(request); }
			public hardquorUserGame startGame(hardquorGameClient gameClient, int playerNumber) {
				return new hqSimpleAIGame(gameClient, playerNumber, "simpleAI");
			}
		};
		peer.expect("USERNEW simpleAI");
		// The peer invites as player 1, so the AI plays 0 and moves first from 4,0.
		String game = peer.invite(1, "simpleAI");
		// the AI walks up column 4 while the peer steps to 4,9 and back, and at last places a wall
		for(int y = 0; y < 9; y++) {
			peer.expectLine("GAMEMOVE " + game + " 4," + y + " 4," + (y + 1));
			// On even y the peer steps from 4,10 to 4,9, and on odd y back to 4,10, staying ahead
			// of the AI. After the AI's ninth step, to 4,9, the peer is on 4,10 and places a wall
			// instead.
			String reply = y == 8 ? "0,4 1,4 0,5 1,5" : y % 2 == 0 ? "4,10 4,9" : "4,9 4,10";
			peer.send("GAMEMOVE " + game + " " + reply);
			peer.expectLine("GAMEMOVE " + game + " " + reply);
		}
		// the peer's pawn on 4,10 leaves the AI no step forward, so it takes another legal step
		String move = peer.expect("GAMEMOVE " + game);
		assertTrue(move, move.startsWith("GAMEMOVE " + game + " 4,9 "));
		peer.close();
	}
}
