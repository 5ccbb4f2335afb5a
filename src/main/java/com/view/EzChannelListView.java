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
	public int Q;
	private BaseAdapter a;
	// 挂到窗口前要的焦点，挂上后再取
	private boolean p;
	private DataSetObserver b = new DataSetObserver() {
		@Override
		public void onChanged() {
			c();
		}
	};

	public EzChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (a != null)
			a.unregisterDataSetObserver(b);
		a = adapter;
		if (a != null)
			a.registerDataSetObserver(b);
		c();
	}

	private void c() {
		boolean focused = hasFocus();
		// 去掉有焦点的行时，焦点不交给窗口里的别的行(它的监听者会再重建这一栏)
		ViewGroup root = (ViewGroup) getRootView();
		int focusability = root.getDescendantFocusability();
		root.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		removeAllViews();
		root.setDescendantFocusability(focusability);
		for (int i = 0; a != null && i < a.getCount(); i++)
			addView(a.getView(i, null, this));
		if (focused)
			a(Q);
	}

	public void setSelectedPosition(int position) {
		Q = Math.max(0, Math.min(position, getChildCount() - 1));
		if (hasFocus())
			a(Q);
	}

	// 移到这一行，超出时停在最后一行
	public void a(int position) {
		Q = Math.max(0, Math.min(position, getChildCount() - 1));
		if (getChildCount() > 0)
			getChildAt(Q).requestFocus();
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		p = !isAttachedToWindow();
		if (Q >= 0 && Q < getChildCount())
			return getChildAt(Q).requestFocus();
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 外面的ScrollView建时自设可获焦点，方向键只该落到行上
		((View) getParent()).setFocusable(false);
		if (p) {
			p = false;
			// 各行挂上窗口之后
			post(new Runnable() {
				@Override
				public void run() {
					a(Q);
				}
			});
		}
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		Q = indexOfChild(child);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int row = Q;
		if (super.dispatchKeyEvent(event))
			return true;
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		// 行已被监听者移走(首尾循环)
		if (row != Q)
			return true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && Q < getChildCount() - 1) {
			a(Q + 1);
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && Q > 0) {
			a(Q - 1);
			return true;
		}
		return false;
	}
}
