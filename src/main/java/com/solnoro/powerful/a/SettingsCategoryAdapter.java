/*
 * The left settings column: it reuses SettingsAdapter by mapping each h item to its a field, so
 * highlighting and hide markers behave exactly as in the right column.
 */
package com.solnoro.powerful.a;

import android.content.Context;

import java.util.ArrayList;

/**
 * 设置左栏：分类标题
 */
public class SettingsCategoryAdapter extends SettingsAdapter {
	public SettingsCategoryAdapter(Context context, ArrayList<h> items, int current) {
		super(context, titles(items), current);
	}

	private static ArrayList<String> titles(ArrayList<h> items) {
		ArrayList<String> titles = new ArrayList<String>();
		for (h item : items)
			titles.add(item.a);
		return titles;
	}
}
