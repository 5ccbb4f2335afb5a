package com.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 应用设置，与播放界面共用 SharedPreferences 文件 "live"
 */
public class MySettings {
	private Context c;

	public MySettings(Context context) {
		c = context;
	}

	private SharedPreferences g() {
		return c.getSharedPreferences("live", Context.MODE_PRIVATE);
	}

	public void a(String key, int value) {
		g().edit().putInt(key, value).commit();
	}

	public void a(String key, long value) {
		g().edit().putLong(key, value).commit();
	}

	public void a(String key, boolean value) {
		g().edit().putBoolean(key, value).commit();
	}

	public String a(String key, String defValue) {
		return g().getString(key, defValue);
	}

	public void b(String key, String value) {
		g().edit().putString(key, value).commit();
	}

	public int d(String key) {
		return g().getInt(key, 0);
	}

	public boolean e(String key) {
		return g().getBoolean(key, false);
	}

	public long f(String key) {
		return g().getLong(key, 0L);
	}

	// 清空所有数据
	public void a() {
		g().edit().clear().commit();
	}

	public String getName() {
		return Build.MODEL;
	}
}
