/*
 * Marquee text under another name; it adds no behaviour of its own.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放不下时滚动显示的文字(频道名、公告)
 */
public class ScrollTextView extends MarqueeTextView {
	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
