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
public class g extends BaseAdapter {
	// 字号
	public static int a = 20;
	private Context b;
	private ArrayList<String> c;
	private int d;
	private MySettings e;

	public g(Context context, ArrayList<String> items, int current) {
		b = context;
		c = items;
		d = current;
		e = new MySettings(context);
	}

	// 标出当前值
	public void a(int current) {
		d = current;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return c.size();
	}

	@Override
	public Object getItem(int position) {
		return c.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(b).inflate(R.layout.item_setting, parent, false));
		String text = c.get(position);
		// 当前值不在列表里时(应用设置)标出开着的开关：开机自启、显示网速、屏幕旋转、时钟长显、换台反转
		if (d >= c.size() && position < 5) {
			SharedPreferences p = b.getSharedPreferences("live", Context.MODE_PRIVATE);
			boolean[] on = {p.getBoolean("autoStart", false), p.getBoolean("showNet", true),
					p.getBoolean("allowScreenScroll", true), !p.getBoolean("b_ezclock", true),
					p.getBoolean("reverseUDByScroll", false)};
			text += on[position] ? "  √" : "";
		}
		if (e.getBoolean("Hide" + c.get(position)))
			text += "  (已屏蔽)";
		row.setText(text);
		row.setTextSize(TypedValue.COMPLEX_UNIT_PX, a);
		row.setTextColor(b.getResources().getColor(
				position == d ? R.color.lightblue : R.color.lightwhite));
		row.setHeight(PlayerActivity.settingsRowHeight);
		return row;
	}
}
