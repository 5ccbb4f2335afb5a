/*
 * Favorites loaded from and saved to the "favorites" setting as "group,channel;" pairs, e.g.
 * "2,5;3,0;".
 */
package com.solnoro.powerful.a;

import android.content.Context;

import com.setting.MySettings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收藏列表
 */
public class Favorites extends ArrayList<Favorite> {
	public Favorites(Context context) {
		// An empty setting splits into one empty item, which has no comma and is skipped; a
		// non-numeric part makes Integer.parseInt throw NumberFormatException.
		for (String item : new MySettings(context).getString("favorites", "").split(";")) {
			String[] pos = item.split(",");
			if (pos.length == 2)
				add(new Favorite(Integer.parseInt(pos[0]), Integer.parseInt(pos[1])));
		}
	}

	public void save(Context context) {
		StringBuilder sb = new StringBuilder();
		// The trailing ';' does no harm on load, because split drops trailing empty strings.
		for (Favorite item : this)
			sb.append(item.group).append(',').append(item.channel).append(';');
		new MySettings(context).putString("favorites", sb.toString());
	}

	public boolean contains(int group, int channel) {
		for (Favorite item : this)
			if (item.group == group && item.channel == channel)
				return true;
		return false;
	}

	/**
	 * Removes every matching entry, not just the first one.
	 */
	public void remove(int group, int channel) {
		Iterator<Favorite> it = iterator();
		while (it.hasNext()) {
			Favorite item = it.next();
			if (item.group == group && item.channel == channel)
				it.remove();
		}
	}
}
