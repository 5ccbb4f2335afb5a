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
public class d extends ColumnAdapter {
	// 这一栏的频道
	public ArrayList<Channel> a;
	private a_2 f;

	public class e {
		public View b;
	}

	public d(Context context, ArrayList<Channel> channels, int current) {
		super(context, current);
		a = channels;
	}

	public void a(a_2 listener) {
		f = listener;
	}

	// 没输密码的分类：锁住这一栏
	public void d() {
		notifyDataSetChanged();
	}

	private boolean f() {
		for (ChannelGroup group : PlayerActivity.channelGroups)
			if (group.channels == a)
				return !group.password.isEmpty() && !group.unlocked;
		return false;
	}

	// 锁住的行为 0
	public int e(int position) {
		return f() ? 0 : 1;
	}

	public void c() {
		notifyDataSetChanged();
	}

	public void c(int position) {
		notifyDataSetChanged();
	}

	public void a(int position, int count) {
		notifyDataSetChanged();
	}

	public int a() {
		return getCount();
	}

	@Override
	public int getCount() {
		return a.size();
	}

	@Override
	public Object getItem(int position) {
		return a.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final e holder = new e();
		holder.b = row(R.layout.item_channel, parent, position);
		holder.b.setTag(holder);
		Channel channel = a.get(position);
		boolean locked = f();
		((TextView) holder.b.findViewById(R.id.tv_channel_number))
				.setText(locked ? "***" : "" + channel.number);
		((TextView) holder.b.findViewById(R.id.tv_channel_name))
				.setText(locked ? "******" : channel.name.replaceAll(
						"\\[emoji:(.*?)\\]", ""));
		holder.b.findViewById(R.id.iv_flavor).setVisibility(
				PlayerActivity.channelGroups.get(0).channels.contains(channel)
						? View.VISIBLE : View.INVISIBLE);
		holder.b.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return f != null && f.a(holder, v, position);
			}
		});
		return holder.b;
	}

	@Override
	void click(View row, int position) {
		if (f != null)
			f.a(row, position);
	}

	@Override
	void focus(View row, boolean hasFocus, int position) {
		if (f != null)
			f.a((e) row.getTag(), row, hasFocus, position);
	}

	@Override
	boolean key(View row, int position, KeyEvent event) {
		return f != null && f.a((e) row.getTag(), row, position, event);
	}
}
