/*
 * Base class for the group, channel and program columns. row() inflates a row, marks it activated
 * when its position equals current, and routes click, focus and key events to the subclass hooks
 * with that position. setCurrent() re-marks the children of the last parent that row() saw.
 */
package com.solnoro.powerful.c;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 频道列表一栏(分类、频道、节目)的适配器：每行的点击、焦点和按键交给监听者，标出当前行
 */
abstract class ColumnAdapter extends BaseAdapter {
	final Context context;
	// 当前行
	int current;
	/**
	 * Remembered from the latest row() call; until the first row is built it is null, and
	 * setCurrent then only stores the index.
	 */
	private ViewGroup parent;

	ColumnAdapter(Context context, int current) {
		this.context = context;
		this.current = current;
	}

	// 标出当前行
	public void setCurrent(int current) {
		this.current = current;
		for (int i = 0; parent != null && i < parent.getChildCount(); i++)
			parent.getChildAt(i).setActivated(i == current);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 新建一行，接上它的事件
	View row(int layout, ViewGroup parent, final int position) {
		this.parent = parent;
		View row = LayoutInflater.from(context).inflate(layout, parent, false);
		// Each listener keeps the position the row was built for, so events report that position.
		row.setActivated(position == current);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click(v, position);
			}
		});
		row.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				focus(v, hasFocus, position);
			}
		});
		row.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return key(v, position, event);
			}
		});
		return row;
	}

	abstract void click(View row, int position);

	abstract void focus(View row, boolean hasFocus, int position);

	abstract boolean key(View row, int position, KeyEvent event);
}
