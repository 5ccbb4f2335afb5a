package com.solnoro.powerful.a;

import android.content.Context;

import com.setting.MySettings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收藏列表
 */
public class d extends ArrayList<e> {
	public d(Context context) {
		for (String item : new MySettings(context).a("favorites", "").split(";")) {
			String[] pos = item.split(",");
			if (pos.length == 2)
				add(new e(Integer.parseInt(pos[0]), Integer.parseInt(pos[1])));
		}
	}

	public void a(Context context) {
		StringBuilder sb = new StringBuilder();
		for (e item : this)
			sb.append(item.a).append(',').append(item.b).append(';');
		new MySettings(context).b("favorites", sb.toString());
	}

	public boolean a(int group, int channel) {
		for (e item : this)
			if (item.a == group && item.b == channel)
				return true;
		return false;
	}

	public void a(int index) {
		remove(index);
	}

	public void b(int group, int channel) {
		Iterator<e> it = iterator();
		while (it.hasNext()) {
			e item = it.next();
			if (item.a == group && item.b == channel)
				it.remove();
		}
	}
}
