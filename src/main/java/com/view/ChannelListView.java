/*
 * A ListView that remembers the row last chosen through select and scrolls that row to the given
 * pixel distance from the list's top.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 设置左栏
 */
public class ChannelListView extends ListView {
	// 选中的行
	public int selected;

	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void select(int position, int y) {
		selected = position;
		setSelectionFromTop(position, y);
	}
}
