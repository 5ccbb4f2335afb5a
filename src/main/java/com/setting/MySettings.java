/*
 * Wraps the SharedPreferences file "live": each call fetches the file from the context again,
 * every write is committed synchronously, and getters without a default return 0, 0L or false.
 * clear() empties the whole shared file, and getName() returns the device model.
 */
package com.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 应用设置，与播放界面共用 SharedPreferences 文件 "live"
 */
public class MySettings {
	private Context context;

	public MySettings(Context context) {
		this.context = context;
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences("live", Context.MODE_PRIVATE);
	}

	public void putInt(String key, int value) {
		// commit() writes synchronously, so the value is stored when the call returns and a
		// main-thread caller waits for the write.
		preferences().edit().putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		preferences().edit().putLong(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public int getInt(String key) {
		return preferences().getInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return preferences().getBoolean(key, false);
	}

	public long getLong(String key) {
		return preferences().getLong(key, 0L);
	}

	// 清空所有数据
	public void clear() {
		preferences().edit().clear().commit();
	}

	public String getName() {
		return Build.MODEL;
	}
}
