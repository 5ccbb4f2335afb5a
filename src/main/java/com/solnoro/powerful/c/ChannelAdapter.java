/*
 * The channel column of the channel list: it shows the number and name of each channel in one
 * group and masks both with asterisks while that group has a password and is not unlocked. It
 * marks channels that are in favorites and forwards click, focus, key and long-click events to a
 * ChannelListener. Lock state is found by looking for the group whose channels list is this same
 * object.
 */
package com.solnoro.powerful.c;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.powerful.PlayerActivity;
import com.solnoro.powerful.a.Channel;
import com.solnoro.powerful.a.ChannelGroup;
import com.solnoro.test.R;

import java.util.ArrayList;

/**
 * 频道列表的频道栏
 */
public class ChannelAdapter extends ColumnAdapter {
	// 这一栏的频道
	public ArrayList<Channel> channels;
	private ChannelListener listener;

	public class ViewHolder {
		public View row;
	}

	public ChannelAdapter(Context context, ArrayList<Channel> channels, int current) {
		super(context, current);
		this.channels = channels;
	}

	public void setListener(ChannelListener listener) {
		this.listener = listener;
	}

	// 没输密码的分类：锁住这一栏
	public void lock() {
		notifyDataSetChanged();
	}

	private boolean locked() {
		for (ChannelGroup group : PlayerActivity.channelGroups)
			if (group.channels == channels)
				return !group.password.isEmpty() && !group.unlocked;
		return false;
	}

	// 锁住的行为 0
	public int rowState(int position) {
		// Every row of a locked column gets 0 and every other row gets 1, whatever the position.
		return locked() ? 0 : 1;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void rowRemoved(int position) {
		notifyDataSetChanged();
	}

	public void rowsChanged(int position, int count) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored; the holder only carries
		// the row to the listener callbacks.
		final ViewHolder holder = new ViewHolder();
		holder.row = row(R.layout.item_channel, parent, position);
		holder.row.setTag(holder);
		Channel channel = channels.get(position);
		boolean locked = locked();
		((TextView) holder.row.findViewById(R.id.tv_channel_number))
				.setText(locked ? "***" : "" + channel.number);
		((TextView) holder.row.findViewById(R.id.tv_channel_name))
				.setText(locked ? "******" : channel.name.replaceAll(
						"\\[emoji:(.*?)\\]", ""));
		// Channel does not override equals, so this matches the very object that addFavorites
		// copied into group 0.
		holder.row.findViewById(R.id.iv_flavor).setVisibility(
				PlayerActivity.channelGroups.get(0).channels.contains(channel)
						? View.VISIBLE : View.INVISIBLE);
		holder.row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// With no listener set this returns false, leaving the long press to the view.
				return listener != null && listener.onLongClick(holder, v, position);
			}
		});
		return holder.row;
	}

	@Override
	void click(View row, int position) {
		if (listener != null)
			listener.onClick(row, position);
	}

	@Override
	void focus(View row, boolean hasFocus, int position) {
		if (listener != null)
			listener.onFocus((ViewHolder) row.getTag(), row, hasFocus, position);
	}

	@Override
	boolean key(View row, int position, KeyEvent event) {
		return listener != null && listener.onKey((ViewHolder) row.getTag(), row, position, event);
	}
}
