package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 设置左栏
 */
public class ChannelListView extends ListView {
	// 选中的行
	public int b;

	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(int position, int y) {
		b = position;
		setSelectionFromTop(position, y);
	}
}
