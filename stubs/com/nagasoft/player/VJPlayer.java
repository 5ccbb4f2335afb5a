/*
 * Stand-in for the nagasoft P2P engine (vjms://), whose core is native and which no
 * registry here serves: on start it hands back the channel's address over http.
 */
package com.nagasoft.player;

import android.content.Context;

public class VJPlayer {
	private Context a;
	private String b;

	public VJPlayer(Context context) {
		a = context;
	}

	public void setURL(String url) {
		b = url;
	}

	public void start() {
		if (a instanceof UrlChanged)
			((UrlChanged) a).onUrlChanged(b.replaceFirst("^vjms://", "http://"));
	}

	public void stop() {
		b = null;
	}

	public void _release() {
		a = null;
	}
}
