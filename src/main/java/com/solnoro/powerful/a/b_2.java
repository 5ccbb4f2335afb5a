package com.solnoro.powerful.a;

import android.content.Context;

import com.setting.MySettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 分类列表，0 号为我的收藏
 */
public class b_2 extends ArrayList<a_2> {
	// 读到的分类名，屏蔽分类列出它们
	public static ArrayList<String> a = new ArrayList<String>();
	private MySettings b;

	public b_2(Context context) {
		b = new MySettings(context);
	}

	public void a() {
		clear();
		a.clear();
		a_2 favorites = new a_2();
		favorites.a = "我的收藏";
		super.add(favorites);
	}

	// 屏蔽的分类不加入，名字仍然留着
	@Override
	public boolean add(a_2 group) {
		if (!a.contains(group.a))
			a.add(group.a);
		if (b.e("Hide" + group.a))
			return false;
		return super.add(group);
	}

	public void a(d favorites) {
		Iterator<e> it = favorites.iterator();
		while (it.hasNext()) {
			e item = it.next();
			if (item.a > 0 && item.a < size() && item.b < get(item.a).b.size())
				get(0).b.add(get(item.a).b.get(item.b));
			else
				it.remove();
		}
	}

	public int e() {
		int max = 0;
		for (a_2 group : this)
			for (c channel : group.b)
				max = Math.max(max, channel.a);
		return max;
	}

	// 没有这个台号时 type 为 size()
	public HashMap b(int number) {
		HashMap<String, Integer> addr = new HashMap<String, Integer>();
		addr.put("type", size());
		addr.put("pos", 0);
		for (int i = 1; i < size(); i++)
			for (int j = 0; j < get(i).b.size(); j++)
				if (get(i).b.get(j).a == number) {
					addr.put("type", i);
					addr.put("pos", j);
					return addr;
				}
		return addr;
	}
}
