/*
 * Callbacks that GroupAdapter forwards for group rows; onKey returns whether the key was consumed.
 */
package com.solnoro.powerful.c;

import android.view.KeyEvent;
import android.view.View;

/**
 * 分类栏的事件
 */
public interface GroupListener {
	void onClick(View view, int position);

	void onFocus(View convertView, boolean hasFocus, int adapterPosition);

	boolean onKey(View convertView, int position, KeyEvent event, GroupAdapter.ViewHolder viewHolder);
}
