package com.solnoro.powerful.c;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.powerful.a.ChannelGroups;
import com.solnoro.test.R;

/**
 * 频道列表的分类栏
 */
public class e extends ColumnAdapter {
	private ChannelGroups b;
	private b_2 f;

	public class d {
		public TextView b;
	}

	public e(Context context, ChannelGroups groups, int current) {
		super(context, current);
		b = groups;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = row(R.layout.item_classification, parent, position);
		d holder = new d();
		holder.b = (TextView) row.findViewById(R.id.tv_classification);
		holder.b.setText(b.get(position).name);
		row.setTag(holder);
		return row;
	}

	@Override
	void click(View row, int position) {
		if (f != null)
			f.a(row, position);
	}

	@Override
	void focus(View row, boolean hasFocus, int position) {
		if (f != null)
			f.a(row, hasFocus, position);
	}

	@Override
	boolean key(View row, int position, KeyEvent event) {
		return f != null && f.a(row, position, event, (d) row.getTag());
	}
}
