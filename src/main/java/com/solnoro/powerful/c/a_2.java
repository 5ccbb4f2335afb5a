package com.solnoro.powerful.c;

import android.view.KeyEvent;
import android.view.View;

/**
 * 频道栏的事件
 */
public interface a_2 {
	Boolean a(d.e viewHolder, View view, int position);

	void a(View parent, int position);

	void a(d.e viewHolder, View convertView, boolean hasFocus, int adapterPosition);

	boolean a(d.e viewHolder, View parent, int position, KeyEvent event);
}
