/*
 * Stand-in for com.warkiz.widget.IndicatorSeekBar, which no registry here serves:
 * a plain bar the user can drag, over android.widget.SeekBar, in whole seconds.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
	public IndicatorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(float max) {
		setMax((int) max);
	}

	public void setProgress(float progress) {
		setProgress((int) progress);
	}

	public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
		setOnSeekBarChangeListener(listener);
	}
}
