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
 * 频道列表的分类栏
 */
public class e extends BaseAdapter {
	private Context a;
	private com.solnoro.powerful.a.b_2 b;
	private int c;
	private b_2 f;
	private ViewGroup g;

	public class d {
		public View a;
		public TextView b;
	}

	public e(Context context, com.solnoro.powerful.a.b_2 groups, int current) {
		a = context;
		b = groups;
		c = current;
	}

	// 标出当前分类
	public void d(int current) {
		c = current;
		for (int i = 0; g != null && i < g.getChildCount(); i++)
			g.getChildAt(i).setActivated(i == current);
	}

	public void a(b_2 listener) {
		f = listener;
	}

	@Override
	public int getCount() {
		return b.size();
	}

	@Override
	public Object getItem(int position) {
		return b.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		g = parent;
		final d holder = new d();
		holder.a = LayoutInflater.from(a).inflate(R.layout.item_classification,
				parent, false);
		holder.b = (TextView) holder.a.findViewById(R.id.tv_classification);
		holder.b.setText(b.get(position).a);
		holder.a.setActivated(position == c);
		holder.a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (f != null)
					f.a(v, position);
			}
		});
		holder.a.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (f != null)
					f.a(v, hasFocus, position);
			}
		});
		holder.a.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return f != null && f.a(v, position, event, holder);
			}
		});
		return holder.a;
	}
}
