/*
 * A list of channel groups in which index 0 is the favorites group once reset() has run. add()
 * records every group name in the static names list but skips groups hidden by a "Hide"+name
 * setting. addFavorites() fills group 0 from saved positions and prunes entries that no longer
 * point at a channel.
 */
package com.solnoro.powerful.a;

import android.content.Context;

import com.setting.MySettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 分类列表，0 号为我的收藏
 */
public class ChannelGroups extends ArrayList<ChannelGroup> {
	// 读到的分类名，屏蔽分类列出它们
	public static ArrayList<String> names = new ArrayList<String>();
	private MySettings settings;

	public ChannelGroups(Context context) {
		settings = new MySettings(context);
	}

	public void reset() {
		clear();
		names.clear();
		ChannelGroup favorites = new ChannelGroup();
		favorites.name = "我的收藏";
		// super.add bypasses the hide check, so the favorites group can never be hidden.
		super.add(favorites);
	}

	// 屏蔽的分类不加入，名字仍然留着
	@Override
	public boolean add(ChannelGroup group) {
		if (!names.contains(group.name))
			names.add(group.name);
		if (settings.getBoolean("Hide" + group.name))
			return false;
		return super.add(group);
	}

	public void addFavorites(Favorites favorites) {
		Iterator<Favorite> it = favorites.iterator();
		while (it.hasNext()) {
			Favorite item = it.next();
			// Positions are indexes into this list after hidden groups were skipped. Entries
			// pointing at group 0, a missing group or a missing channel are removed from the
			// Favorites list itself; for example, {5,2} is dropped when there are only 4 groups.
			if (item.group > 0 && item.group < size() && item.channel < get(item.group).channels.size())
				get(0).channels.add(get(item.group).channels.get(item.channel));
			else
				it.remove();
		}
	}

	public int maxNumber() {
		// Starts at 0, so with no channels the result is 0 and imported channels are then numbered
		// from 1.
		int max = 0;
		for (ChannelGroup group : this)
			for (Channel channel : group.channels)
				max = Math.max(max, channel.number);
		return max;
	}

	// 没有这个台号时 type 为 size()
	public HashMap find(int number) {
		HashMap<String, Integer> addr = new HashMap<String, Integer>();
		addr.put("type", size());
		addr.put("pos", 0);
		// The search starts at 1 so the favorites copies are skipped, and the first matching group
		// wins.
		for (int i = 1; i < size(); i++)
			for (int j = 0; j < get(i).channels.size(); j++)
				if (get(i).channels.get(j).number == number) {
					addr.put("type", i);
					addr.put("pos", j);
					return addr;
				}
		return addr;
	}
}
