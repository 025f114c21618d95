/*
 * Points hardquorInternetTools at a local server list through the hardquor.servers setting, so the
 * URL passed to getGameServerList goes unused. Comment, blank and one-token lines are dropped, and
 * only the first token after a name is kept. A missing file gives an empty list.
 */
package ca.obletra.hardquor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;

public class hardquorInternetToolsTest {
	@After
	public void clearSetting() {
		// Clears the setting so later tests in the run don't read this temporary list.
		System.clearProperty("hardquor.servers");
	}

	@Test
	public void settingPointsTheListElsewhere() throws Exception {
		File list = File.createTempFile("servers", ".properties");
		list.deleteOnExit();
		FileWriter out = new FileWriter(list);
		out.write("#a_heading_of_one_token\nalpha=localhost\n\nbeta: host.example extra\nlonely\n");
		out.close();

		System.setProperty("hardquor.servers", list.toURI().toString());
		String[][] servers = hardquorInternetTools.getGameServerList("http://unused.example/servers");
		assertEquals(2, servers.length);
		assertEquals("alpha", servers[0][0]);
		assertEquals("localhost", servers[0][1]);
		assertEquals("beta", servers[1][0]);
		assertEquals("host.example", servers[1][1]);

		System.setProperty("hardquor.servers", new File(list.getPath() + ".missing").toURI().toString());
		assertEquals(0, hardquorInternetTools.getGameServerList("http://unused.example/servers").length);
	}
}
