package ca.obletra.hardquor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

/** a generic class for getting a list of game servers and other things */
public class hardquorInternetTools {
	/**
	  * get a list of the hardquor game servers.
	  * @param url the location of a list of game servers, one name and ip per line. The system property
	  *        hardquor.servers, when set, is read in its place.
	  * @return an array of arrays of two strings name,ip of the hardquor games servers. If no hardquor games server found, return an
	  *         array object with size 0.
	  */
	public static String[][] getGameServerList(String url) {
		url = System.getProperty("hardquor.servers", url);
		ArrayList servers = new ArrayList();
		try {
			URL serverList = new URL(url);
			BufferedReader in = new BufferedReader(new InputStreamReader(serverList.openStream()));

			String s;
			while((s = in.readLine()) != null) {
				// '=', ':', space and tab all separate tokens, so "alpha=host" gives
				// {"alpha","host"}. Lines with fewer than two tokens are skipped, and further
				// tokens are ignored.
				StringTokenizer tok = new StringTokenizer(s, "= :\t");
				String[] lineServer = new String[2];
				if(tok.hasMoreTokens()) {
					lineServer[0] = tok.nextToken();
					if(tok.hasMoreTokens()) {
						lineServer[1] = tok.nextToken();
						servers.add(lineServer);
					}
				}
			}
			in.close();
		} catch (MalformedURLException e) { System.out.println("Malformed URL: " + url + "; no hardquor game servers found"); return new String[0][];
		} catch (IOException e) {System.out.println("Error loading URL: " + url + "; no hardquor game servers found"); return new String[0][];}

		return (String[][]) servers.toArray(new String[0][]);
	}
}
