/*
 * Stand-in for the TVBus P2P engine (tvbus://), whose core is native and which no
 * registry here serves: on start it reports the stream prepared, with a local address
 * made from the channel's id.
 */
package com.tvbus.engine;

public class TVCore {
	private static TVCore a = new TVCore();
	private TVListener b;

	public interface TVListener {
		void onPrepared(String url);
	}

	public static TVCore get() {
		return a;
	}

	public void setTVListener(TVListener listener) {
		b = listener;
	}

	public void start(String url) {
		if (b != null)
			b.onPrepared("http://127.0.0.1:8902/" + url.replaceFirst("^tvbus://", ""));
	}

	public static void stopPlay() {
	}
}
