/*
 * Callbacks that ChannelAdapter forwards for its rows; onLongClick and onKey return whether the
 * event was consumed.
 */
package com.solnoro.powerful.c;

import android.view.KeyEvent;
import android.view.View;

/**
 * 频道栏的事件
 */
public interface ChannelListener {
	Boolean onLongClick(ChannelAdapter.ViewHolder viewHolder, View view, int position);

	void onClick(View parent, int position);

	void onFocus(ChannelAdapter.ViewHolder viewHolder, View convertView, boolean hasFocus, int adapterPosition);

	boolean onKey(ChannelAdapter.ViewHolder viewHolder, View parent, int position, KeyEvent event);
}
