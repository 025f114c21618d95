package ca.obletra.hq;

import ca.obletra.hardquor.Peer;
import ca.obletra.hardquor.Servers;

import org.junit.Test;

public class hqGameServerTest {
	@Test
	public void gameOnHqBoardRules() throws Exception {
		Servers.old();
		Peer a = Peer.login(867, "oldA");
		Peer b = Peer.login(867, "oldB");
		a.send("GAMEINVITE 1 oldB");
		String game = b.accept();
		a.expectLine("GAMESTART " + game + " 1 oldB");
		b.expectLine("GAMETURN " + game);

		// the start row is walled between its squares
		b.send("GAMEMOVE " + game + " 4,0 5,0");
		b.expectLine("GAMEERROR " + game + " 3");
		b.send("GAMEMOVE " + game + " 4,0 4,1");
		b.expectLine("GAMEERROR " + game + " 0");
		a.expectLine("GAMEMOVE " + game + " 4,0 4,1");
		a.expectLine("GAMETURN " + game);
		a.close();
		b.close();
	}

	@Test
	public void usersLoggingInAtOnceAllGetTheList() throws Exception {
		Servers.old();
		Peer.loginAtOnce(867, "at", 20);
	}

	/** commands sent out of place or malformed are dropped, and the session goes on */
	@Test
	public void outOfPlaceCommandsKeepTheSession() throws Exception {
		Servers.old();
		Peer.outOfPlaceCommandsKeepTheSession(867);
	}
}
