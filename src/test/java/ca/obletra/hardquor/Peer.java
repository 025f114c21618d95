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

	public void close() throws Exception {
		socket.close();
	}
}
