/*
 * Stand-in for the nagasoft engine's callback (vjms://): the address to play.
 */
package com.nagasoft.player;

public interface UrlChanged {
	void onUrlChanged(String newUrl);
}
