/*
 * The callback UpdateChecker invokes on the main thread once the channel list text has been
 * fetched.
 */
package com.solnoro.powerful;

/**
 * UpdateChecker 的回调：节目列表已取到
 */
public interface ListLoadedCallback {
	void onListLoaded();
}
