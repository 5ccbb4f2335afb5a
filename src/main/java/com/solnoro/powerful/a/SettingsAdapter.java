/*
 * Adapter for a settings column: each row shows one string from items and is colored light blue
 * when its index equals current. Rows get a tick for enabled switches or a blocked marker when a
 * "Hide"+text setting is on. Text size and row height come from static values shared by all rows.
 */
package com.solnoro.powerful.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.setting.MySettings;
import com.solnoro.powerful.PlayerActivity;
import com.solnoro.test.R;

import java.util.ArrayList;

/**
 * 设置右栏：一个分类的选项
 */
public class SettingsAdapter extends BaseAdapter {
	// 字号
	public static int textSize = 20;
	private Context context;
	private ArrayList<String> items;
	private int current;
	private MySettings settings;

	public SettingsAdapter(Context context, ArrayList<String> items, int current) {
		this.context = context;
		this.items = items;
		this.current = current;
		settings = new MySettings(context);
	}

	// 标出当前值
	public void setCurrent(int current) {
		this.current = current;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused when given, so the item_setting layout must have a TextView as its
		// root.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
		String text = items.get(position);
		// 当前值不在列表里时(应用设置)标出开着的开关：开机自启、显示网速、屏幕旋转、时钟长显、换台反转
		if (current >= items.size() && position < 5) {
			SharedPreferences p = context.getSharedPreferences("live", Context.MODE_PRIVATE);
			// The on array has exactly five entries, matching the position < 5 check. The fourth
			// value is negated, so its tick shows when b_ezclock is false; the other rows show a
			// tick when their value is true.
			boolean[] on = {p.getBoolean("autoStart", false), p.getBoolean("showNet", true),
					p.getBoolean("allowScreenScroll", true), !p.getBoolean("b_ezclock", true),
					p.getBoolean("reverseUDByScroll", false)};
			text += on[position] ? "  √" : "";
		}
		// Any row whose text has a Hide setting gets the marker, so group names in the block list
		// show their state.
		if (settings.getBoolean("Hide" + items.get(position)))
			text += "  (已屏蔽)";
		row.setText(text);
		row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// In the app-settings column, current is past the end, so no row there is highlighted.
		row.setTextColor(context.getResources().getColor(
				position == current ? R.color.lightblue : R.color.lightwhite));
		row.setHeight(PlayerActivity.settingsRowHeight);
		return row;
	}
}
