package com.solnoro.powerful.c;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnoro.powerful.PlayerActivity;
import com.solnoro.powerful.a.c;
import com.solnoro.test.R;

import java.util.ArrayList;

/**
 * 频道列表的频道栏
 */
public class d extends BaseAdapter {
	// 这一栏的频道
	public ArrayList<c> a;
	private Context b;
	private int c;
	private a_2 f;
	private ViewGroup g;

	public class e {
		public View b;
	}

	public d(Context context, ArrayList<c> channels, int current) {
		b = context;
		a = channels;
		c = current;
	}

	public void a(a_2 listener) {
		f = listener;
	}

	// 标出正在播放的频道
	public void d(int current) {
		c = current;
		for (int i = 0; g != null && i < g.getChildCount(); i++)
			g.getChildAt(i).setActivated(i == current);
	}

	// 没输密码的分类：锁住这一栏
	public void d() {
		notifyDataSetChanged();
	}

	private boolean f() {
		for (com.solnoro.powerful.a.a_2 group : PlayerActivity.channelGroups)
			if (group.b == a)
				return !group.c.isEmpty() && !group.d;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		g = parent;
		final e holder = new e();
		holder.b = LayoutInflater.from(b).inflate(R.layout.item_channel, parent,
				false);
		c channel = a.get(position);
		boolean locked = f();
		((TextView) holder.b.findViewById(R.id.tv_channel_number))
				.setText(locked ? "***" : "" + channel.a);
		((TextView) holder.b.findViewById(R.id.tv_channel_name))
				.setText(locked ? "******" : channel.b.replaceAll(
						"\\[emoji:(.*?)\\]", ""));
		holder.b.findViewById(R.id.iv_flavor).setVisibility(
				PlayerActivity.channelGroups.get(0).b.contains(channel)
						? View.VISIBLE : View.INVISIBLE);
		holder.b.setActivated(position == c);
		holder.b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (f != null)
					f.a(v, position);
			}
		});
		holder.b.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return f != null && f.a(holder, v, position);
			}
		});
		holder.b.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (f != null)
					f.a(holder, v, hasFocus, position);
			}
		});
		holder.b.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return f != null && f.a(holder, v, position, event);
			}
		});
		return holder.b;
	}
}
