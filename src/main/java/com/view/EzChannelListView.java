/*
 * A vertical column that builds one child view per adapter item and rebuilds itself whenever the
 * adapter reports a change. Focus stays on the rows: current tracks the focused row, focus
 * requests are passed on to that row, and up and down keys move between rows, leaving the ends to
 * the window's own focus search. A focus request made before the column is attached is replayed
 * once the column and its rows are attached.
 */
package com.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 频道列表的一栏(分类、频道、节目)，每行一个可获得焦点的视图
 */
public class EzChannelListView extends LinearLayout {
	// 当前行
	public int current;
	private BaseAdapter adapter;
	// 挂到窗口前要的焦点，挂上后再取
	private boolean focusOnAttach;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}
	};

	public EzChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		rebuild();
	}

	/**
	 * Every item is rebuilt from scratch with no recycled views; if a row held focus, focus
	 * returns to the same index, clamped to the new row count.
	 */
	private void rebuild() {
		boolean focused = hasFocus();
		// 去掉有焦点的行时，焦点不交给窗口里的别的行(它的监听者会再重建这一栏)
		ViewGroup root = (ViewGroup) getRootView();
		int focusability = root.getDescendantFocusability();
		root.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		removeAllViews();
		root.setDescendantFocusability(focusability);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			addView(adapter.getView(i, null, this));
		if (focused)
			moveTo(current);
	}

	public void setSelectedPosition(int position) {
		// Clamped into the row range; with no rows the upper bound is -1, so current becomes 0,
		// and for 5 rows a position of 9 gives 4.
		current = Math.max(0, Math.min(position, getChildCount() - 1));
		if (hasFocus())
			moveTo(current);
	}

	// 移到这一行，超出时停在最后一行
	public void moveTo(int position) {
		current = Math.max(0, Math.min(position, getChildCount() - 1));
		if (getChildCount() > 0)
			getChildAt(current).requestFocus();
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		focusOnAttach = !isAttachedToWindow();
		if (current >= 0 && current < getChildCount())
			return getChildAt(current).requestFocus();
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 外面的ScrollView建时自设可获焦点，方向键只该落到行上
		((View) getParent()).setFocusable(false);
		if (focusOnAttach) {
			focusOnAttach = false;
			// 各行挂上窗口之后
			post(new Runnable() {
				@Override
				public void run() {
					moveTo(current);
				}
			});
		}
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		// Keeps current in step whenever focus reaches a row by any path, such as a focus search
		// arriving from another column.
		current = indexOfChild(child);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int row = current;
		if (super.dispatchKeyEvent(event))
			return true;
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		// 行已被监听者移走(首尾循环)
		if (row != current)
			return true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && current < getChildCount() - 1) {
			moveTo(current + 1);
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && current > 0) {
			moveTo(current - 1);
			return true;
		}
		// At the first or last row the key is left unhandled, so the window's focus search can
		// move on to a neighbouring view.
		return false;
	}
}
