package com.solnoro.powerful.c;

import android.view.KeyEvent;
import android.view.View;

/**
 * 分类栏的事件
 */
public interface b_2 {
	void a(View view, int position);

	void a(View convertView, boolean hasFocus, int adapterPosition);

	boolean a(View convertView, int position, KeyEvent event, e.d viewHolder);
}
