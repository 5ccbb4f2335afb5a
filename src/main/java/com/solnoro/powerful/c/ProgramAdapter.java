/*
 * The program column, built from the data array of an EPG object: each row shows a name and a
 * start time, and pos becomes the current row. When replay is allowed, rows before the current
 * program show the replay mark. Events go to a ProgramListener, and a click also passes the whole
 * array.
 */
package com.solnoro.powerful.c;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnoro.test.R;

/**
 * 频道列表的节目栏，数据为 EPG 的 {"code":200,"pos":n,"data":[{"name","starttime"}]}
 */
public class ProgramAdapter extends ColumnAdapter {
	private JSONArray programs;
	// 可以回看
	private boolean replay;
	private ProgramListener listener;

	public ProgramAdapter(Context context, JSONObject epg, int pos, boolean replay) {
		super(context, pos);
		programs = epg.getJSONArray("data");
		this.replay = replay;
	}

	public void setListener(ProgramListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int position) {
		return programs.getJSONObject(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = row(R.layout.item_epg, parent, position);
		JSONObject program = programs.getJSONObject(position);
		((TextView) row.findViewById(R.id.tv_epg_name)).setText(program.getString("name"));
		((TextView) row.findViewById(R.id.tv_epg_time)).setText(program
				.getString("starttime"));
		// 当前节目之前的可以回看
		row.findViewById(R.id.ez_backview).setVisibility(
				replay && position < current ? View.VISIBLE : View.INVISIBLE);
		return row;
	}

	@Override
	void click(View row, int position) {
		if (listener != null)
			listener.onClick(row, position, programs);
	}

	@Override
	void focus(View row, boolean hasFocus, int position) {
		if (listener != null)
			listener.onFocus(row, hasFocus, position);
	}

	@Override
	boolean key(View row, int position, KeyEvent event) {
		// The listener is called first, so it sees every key, including those whose answer is then
		// discarded.
		boolean handled = listener != null && listener.onKey(row, position, event);
		// 上下键移动、确定键点击，不论监听者怎么回答
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Returning false lets the list move focus or perform the click.
			return false;
		default:
			return handled;
		}
	}
}
