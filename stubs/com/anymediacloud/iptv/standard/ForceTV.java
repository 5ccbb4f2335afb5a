/*
 * Stand-in for the ForceTV P2P engine (mitv://), whose core is native and which no
 * registry here serves: starting and stopping it does nothing.
 */
package com.anymediacloud.iptv.standard;

public class ForceTV {
	public void start(int port) {
	}

	public void stop() {
	}
}
