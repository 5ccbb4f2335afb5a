/*
 * Turns the end of a drag on the timeshift bar into a playseek range and hands it to the callback;
 * progress changes and touch starts are ignored.
 */
package com.solnoro.powerful;

import android.widget.SeekBar;

import com.warkiz.widget.IndicatorSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时移条的监听：用户拖动后按拖到的时间回看
 */
public class TimeshiftSeekListener implements SeekBar.OnSeekBarChangeListener {
	private IndicatorSeekBar bar;
	private TimeshiftCallback callback;

	public TimeshiftSeekListener(IndicatorSeekBar bar) {
		this.bar = bar;
	}

	public void setCallback(TimeshiftCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Code that moves the bar sets this flag, so those moves do not trigger a seek.
		if (PlayerActivity.seekingProgrammatically)
			return;
		// The range is the timeshift day in compactDateFormat, then the bar progress passed
		// through formatSeconds, a dash, and the current time as yyyyMMddHHmmss; the result is
		// also kept in PlayerActivity.playseekTime.
		PlayerActivity.playseekTime = PlayerActivity.compactDateFormat
				.format(PlayerActivity.timeshiftDate)
				+ PlayerActivity.formatSeconds(bar.getProgress()) + "-"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (callback != null)
			callback.onSeek(PlayerActivity.playseekTime);
	}
}
