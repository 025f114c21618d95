package ca.obletra.hardquor;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/** a raw protocol client for tests: sends lines and waits for the ones it expects */
public class Peer {
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;

	public Peer(int port) throws Exception {
		socket = new Socket("localhost", port);
		// a line that never comes fails the test instead of hanging it
		socket.setSoTimeout(20000);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		out = new PrintWriter(socket.getOutputStream(), true);
	}

	/** connect to a server and log in under name */
	public static Peer login(int port, String name) throws Exception {
		Peer peer = new Peer(port);
		peer.expect("SENDUSERNAME new");
		peer.send("USERNAME " + name);
		peer.expect("USERLIST");
		return peer;
	}

	public void send(String line) {
		out.println(line);
	}

	/** skip lines until one starts with prefix, and return it */
	public String expect(String prefix) throws Exception {
		String line;
		while((line = in.readLine()) != null)
			if(line.startsWith(prefix))
				return line;
		throw new AssertionError("connection closed before " + prefix);
	}

	/** the next line, past the lobby's USERNEW and USERGONE */
	public String next() throws Exception {
		String line;
		while((line = expect("")).startsWith("USER"));
		return line;
	}

	/** the next line that starts with the word, which must be the whole line expected */
	public void expectLine(String line) throws Exception {
		assertEquals(line, expect(line.substring(0, line.indexOf(' ') + 1)));
	}

	/** invite opponent, playing as player, and return the game number once the game starts */
	public String invite(int player, String opponent) throws Exception {
		send("GAMEINVITE " + player + " " + opponent);
		return expect("GAMESTART").split(" ")[1];
	}

	/** accept the next invitation and return its game number */
	public String accept() throws Exception {
		String game = expect("GAMEINVITE").split(" ")[1];
		send("GAMEACCEPT " + game);
		expect("GAMESTART " + game);
		return game;
	}

	/** log count users in at the same moment, as AIBenchmark's two do: each must get the user list */
	public static void loginAtOnce(int port, String prefix, int count) throws Exception {
		Peer[] peers = new Peer[count];
		for(int i = 0; i < count; i++) {
			peers[i] = new Peer(port);
			peers[i].expectLine("SENDUSERNAME new");
		}
		for(int i = 0; i < count; i++)
			peers[i].send("USERNAME " + prefix + i);
		for(int i = 0; i < count; i++)
			peers[i].expect("USERLIST");
		for(int i = 0; i < count; i++)
			peers[i].close();
	}

	/** commands out of place or malformed, on a server at port: each is dropped and the session goes on */
	public static void outOfPlaceCommandsKeepTheSession(int port) throws Exception {
		Peer a = login(port, "oopA");
		Peer b = login(port, "oopB");
		a.send("GAMEINVITE 0 oopB");
		String game = b.expect("GAMEINVITE").split(" ")[1];
		// the inviter can't accept for the invited, a game not yet accepted takes no moves, and
		// neither a game nobody started nor a third player number exists
		a.send("GAMEACCEPT " + game);
		a.send("GAMEMOVE " + game + " 4,0 4,1");
		a.send("GAMEACCEPT 999");
		a.send("GAMEINVITE 2 oopB");
		a.send("SPEAK zero still here");
		a.send("SPEAK 0 still here");
		assertEquals("SPEAK 0 oopA still here", a.next());

		b.send("GAMEACCEPT " + game);
		a.expectLine("GAMESTART " + game + " 0 oopB");
		// a square of one number drops that move alone
		a.send("GAMEMOVE " + game + " 4 4,1");
		a.send("GAMEMOVE " + game + " 4,0 4,1");
		a.expectLine("GAMEERROR " + game + " 0");
		a.close();
		b.close();
	}

	public void close() throws Exception {
		socket.close();
	}
}
