package com.solnoro.powerful.c;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoro.test.R;

/**
 * 频道列表的节目栏，数据为 EPG 的 {"code":200,"pos":n,"data":[{"name","starttime"}]}
 */
public class f extends BaseAdapter {
	private Context a;
	private com.a.a.b_2 b;
	private int c;
	private boolean d;
	private c e;
	private ViewGroup g;

	public f(Context context, com.a.a.e epg, int pos, boolean replay) {
		a = context;
		b = epg.d("data");
		c = pos;
		d = replay;
	}

	// 标出当前节目
	public void d(int current) {
		c = current;
		for (int i = 0; g != null && i < g.getChildCount(); i++)
			g.getChildAt(i).setActivated(i == current);
	}

	public void a(c listener) {
		e = listener;
	}

	@Override
	public int getCount() {
		return b.size();
	}

	@Override
	public Object getItem(int position) {
		return b.a(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		g = parent;
		View row = LayoutInflater.from(a).inflate(R.layout.item_epg, parent, false);
		com.a.a.e program = b.a(position);
		((TextView) row.findViewById(R.id.tv_epg_name)).setText(program.f("name"));
		((TextView) row.findViewById(R.id.tv_epg_time)).setText(program
				.f("starttime"));
		// 可以回看的节目
		row.findViewById(R.id.ez_backview).setVisibility(
				d && position < c ? View.VISIBLE : View.INVISIBLE);
		row.setActivated(position == c);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (e != null)
					e.a(v, position, b);
			}
		});
		row.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (e != null)
					e.a(v, hasFocus, position);
			}
		});
		row.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return e != null && e.a(v, position, event);
			}
		});
		return row;
	}
}
