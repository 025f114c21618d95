/*
 * Talks the raw line protocol with hardquorSimpleGameServer on port 5309. One test covers rejected
 * usernames, lobby chat, an invitation, a walk and a wall, game chat, quitting and disconnecting.
 * The others run Peer's shared checks: many logins at once, and commands that are dropped.
 */
package ca.obletra.hardquor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class hardquorSimpleGameServerTest {
	@BeforeClass
	public static void startServer() throws Exception {
		Servers.simple();
	}

	@Test
	public void lobbyAndGameOverTheProtocol() throws Exception {
		Peer a = new Peer(5309);
		a.expectLine("SENDUSERNAME new");
		a.send("USERNAME s");
		// A one-letter name is refused with "short" and the peer is asked again; a name already in
		// use gets "taken".
		a.expectLine("SENDUSERNAME short");
		a.send("USERNAME srvA");
		assertTrue(Arrays.asList(a.expect("USERLIST").split(" ")).contains("srvA"));

		Peer b = new Peer(5309);
		b.expectLine("SENDUSERNAME new");
		b.send("USERNAME srvA");
		b.expectLine("SENDUSERNAME taken");
		b.send("USERNAME srvB");
		assertTrue(Arrays.asList(b.expect("USERLIST").split(" ")).containsAll(Arrays.asList(new String[] {"srvA", "srvB"})));
		// Users already logged in hear each newcomer's name.
		a.expectLine("USERNEW srvB");

		a.send("SPEAK 0 hello   all");
		// Runs of spaces in a comment arrive as single spaces.
		b.expectLine("SPEAK 0 srvA hello all");

		a.send("GAMEINVITE 0 srvB");
		String invite = b.expect("GAMEINVITE");
		String game = invite.split(" ")[1];
		// b hears its own player number, 1, and the inviter's name.
		assertEquals("GAMEINVITE " + game + " 1 srvA", invite);
		b.send("GAMEACCEPT " + game);
		a.expectLine("GAMESTART " + game + " 0 srvB");
		b.expectLine("GAMESTART " + game + " 1 srvA");
		a.expectLine("GAMETURN " + game);

		a.send("GAMEMOVE " + game + " 4,0 4,1");
		// The mover hears GAMEERROR 0 first, then gets the relayed move like its opponent.
		a.expectLine("GAMEERROR " + game + " 0");
		a.expectLine("GAMEMOVE " + game + " 4,0 4,1");
		b.expectLine("GAMEMOVE " + game + " 4,0 4,1");
		b.expectLine("GAMETURN " + game);

		a.send("GAMEMOVE " + game + " 4,1 4,2");
		// a moves again while it is b's turn and gets 4.
		a.expectLine("GAMEERROR " + game + " 4");

		b.send("GAMEMOVE " + game + " 3,5 4,5 3,6 4,6");
		b.expectLine("GAMEERROR " + game + " 0");
		a.expectLine("GAMEMOVE " + game + " 3,5 4,5 3,6 4,6");
		a.expectLine("GAMETURN " + game);

		b.send("SPEAK " + game + " good game");
		a.expectLine("SPEAK " + game + " srvB good game");

		a.send("GAMEQUIT " + game);
		b.expectLine("GAMEQUIT " + game + " srvA");

		b.send("DISCONNECT");
		// expectLine skips lines whose first word differs, so a reaches USERGONE past any other
		// lobby traffic.
		a.expectLine("USERGONE srvB");
		a.close();
	}

	/** users that log in at the same moment, as AIBenchmark's two do, each get the user list */
	@Test
	public void usersLoggingInAtOnceAllGetTheList() throws Exception {
		Peer.loginAtOnce(5309, "at", 20);
	}

	/** commands sent out of place or malformed are dropped, and the session goes on */
	@Test
	public void outOfPlaceCommandsKeepTheSession() throws Exception {
		Peer.outOfPlaceCommandsKeepTheSession(5309);
	}
}
