package com.solnoro.powerful;

import android.widget.SeekBar;

import com.warkiz.widget.IndicatorSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时移条的监听：用户拖动后按拖到的时间回看
 */
public class b_2 implements SeekBar.OnSeekBarChangeListener {
	private IndicatorSeekBar a;
	private f b;

	public b_2(IndicatorSeekBar bar) {
		a = bar;
	}

	public void a(f callback) {
		b = callback;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (PlayerActivity.seekingProgrammatically)
			return;
		PlayerActivity.playseekTime = PlayerActivity.compactDateFormat
				.format(PlayerActivity.timeshiftDate)
				+ PlayerActivity.formatSeconds(a.getProgress()) + "-"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (b != null)
			b.a(PlayerActivity.playseekTime);
	}
}
