/*
 * The group column: one row per entry of a ChannelGroups list, showing the group name. Click,
 * focus and key events are forwarded to a GroupListener with the position, and the key callback
 * also gets the row's ViewHolder.
 */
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
public class GroupAdapter extends ColumnAdapter {
	private ChannelGroups groups;
	private GroupListener listener;

	public class ViewHolder {
		public TextView name;
	}

	public GroupAdapter(Context context, ChannelGroups groups, int current) {
		super(context, current);
		this.groups = groups;
	}

	public void setListener(GroupListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Counts the shared list directly, so changes to it appear on the next
		// notifyDataSetChanged.
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = row(R.layout.item_classification, parent, position);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) row.findViewById(R.id.tv_classification);
		holder.name.setText(groups.get(position).name);
		// The tag lets key() hand this holder to the listener.
		row.setTag(holder);
		return row;
	}

	@Override
	void click(View row, int position) {
		if (listener != null)
			listener.onClick(row, position);
	}

	@Override
	void focus(View row, boolean hasFocus, int position) {
		if (listener != null)
			listener.onFocus(row, hasFocus, position);
	}

	@Override
	boolean key(View row, int position, KeyEvent event) {
		// Without a listener the key is left unhandled.
		return listener != null && listener.onKey(row, position, event, (ViewHolder) row.getTag());
	}
}
