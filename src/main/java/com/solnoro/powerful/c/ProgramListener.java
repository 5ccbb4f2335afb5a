/*
 * Callbacks that ProgramAdapter forwards for program rows; onClick also receives the whole EPG
 * data array along with the clicked position.
 */
package com.solnoro.powerful.c;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

/**
 * 节目栏的事件
 */
public interface ProgramListener {
	void onClick(View view, int position, JSONArray epg);

	void onFocus(View convertView, boolean hasFocus, int adapterPosition);

	boolean onKey(View view, int position, KeyEvent event);
}
