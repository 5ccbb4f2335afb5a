/*
 * Receives the playseek range string that TimeshiftSeekListener builds when the user releases the
 * bar.
 */
package com.solnoro.powerful;

/**
 * 时移条的回调：要播放的时间
 */
public interface TimeshiftCallback {
	void onSeek(String time);
}
