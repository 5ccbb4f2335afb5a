package com.solnoro.powerful.c;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

/**
 * 节目栏的事件
 */
public interface c {
	void a(View view, int position, JSONArray epg);

	void a(View convertView, boolean hasFocus, int adapterPosition);

	boolean a(View view, int position, KeyEvent event);
}
