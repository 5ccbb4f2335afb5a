/*
 * Stand-in for the mpc P2P engine (msc://), whose core is native and which no
 * registry here serves: the address to play is the channel's address over http.
 */
package net.media;

public class mpc {
	private static mpc a = new mpc();

	public static mpc getInstance() {
		return a;
	}

	public String getUrl(String url) {
		return url.replaceFirst("^msc://", "http://");
	}

	public void MPCStop() {
	}
}
