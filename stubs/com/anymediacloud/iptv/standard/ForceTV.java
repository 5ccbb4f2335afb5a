/*
 * Stand-in for the ForceTV P2P engine (mitv://), whose core is native and which no
 * registry here serves: it only keeps the port it was started on.
 */
package com.anymediacloud.iptv.standard;

public class ForceTV {
	private int a;

	public void start(int port) {
		a = port;
	}

	public void stop() {
		a = 0;
	}
}
