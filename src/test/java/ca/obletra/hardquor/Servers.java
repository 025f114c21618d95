package ca.obletra.hardquor;

import ca.obletra.hq.hqGameServer;

import java.net.Socket;

/** starts each game server once per test run, by its own start(), in a daemon thread */
public class Servers {
	private static boolean simpleStarted = false;
	private static boolean oldStarted = false;

	/** hardquorSimpleGameServer on 5309, with hardquor.servers pointing the lobbies' server list at it */
	public static synchronized void simple() throws Exception {
		System.setProperty("hardquor.servers", "file:stubs/servers.properties");
		if(!simpleStarted) {
			simpleStarted = true;
			start(new Runnable() { public void run() { new hardquorSimpleGameServer().start(); } }, 5309);
		}
	}

	/** hqGameServer on 867 */
	public static synchronized void old() throws Exception {
		if(!oldStarted) {
			oldStarted = true;
			start(new Runnable() { public void run() { new hqGameServer().start(); } }, 867);
		}
	}

	private static void start(Runnable server, int port) throws Exception {
		Thread thread = new Thread(server);
		thread.setDaemon(true);
		thread.start();
		for(int i = 0; ; i++) {
			try {
				new Socket("localhost", port).close();
				return;
			} catch(Exception e) {
				if(i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}
}
