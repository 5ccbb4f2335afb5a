/*
 * On one background thread, fetches serverUrl/update.json into the static update fields, then
 * fetches the province's list from serverUrl/list/<province>.txt into SplashActivity.channelList,
 * and posts the callback to the main thread. A failed update check is only logged and the list is
 * still fetched. A failed list fetch returns without calling back, which leaves SplashActivity to
 * its timeout. The fields are copied from SplashActivity in the constructor, so the province must
 * be set before the checker is created.
 */
package com.solnoro.powerful;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.setting.MySettings;
import com.solnoro.powerful.b.Http;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 向节目源取省份的节目列表和应用的更新信息
 */
public class UpdateChecker {
	// 更新信息：update 不为 0 有更新，force 大于 0 立即下载
	public static int update;
	public static int force;
	public static String content = "";
	public static String size = "0";
	public static String sizeText = "";
	public static String url = "";
	public static String version = "";
	public MySettings settings;
	public String province;
	public String j;
	public String k;
	public String l;
	public String m;
	public String n;
	public String o;
	public String appDir;
	private ListLoadedCallback callback;

	public UpdateChecker(Context context) {
		settings = new MySettings(context);
		province = SplashActivity.province;
		j = SplashActivity.o;
		k = SplashActivity.s;
		l = SplashActivity.I;
		m = SplashActivity.a;
		n = SplashActivity.u;
		o = SplashActivity.t;
		appDir = SplashActivity.appDir;
	}

	public void setCallback(ListLoadedCallback callback) {
		this.callback = callback;
	}

	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = new JSONObject(Http.get(SplashActivity.serverUrl
							+ "/update.json", null));
					// optInt and optString return 0 or an empty string for a missing key, so a
					// partial JSON reply leaves no nulls.
					update = info.optInt("update");
					force = info.optInt("force");
					content = info.optString("content");
					size = info.optString("size");
					// For example, size "12" gives "12MB"; a missing size gives just "MB".
					sizeText = size + "MB";
					url = info.optString("url");
					version = info.optString("version");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					SplashActivity.channelList = Http.get(SplashActivity.serverUrl + "/list/"
							+ URLEncoder.encode(province, "UTF-8") + ".txt", null);
				} catch (Exception ex) {
					ex.printStackTrace();
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callback != null)
							callback.onListLoaded();
					}
				});
			}
		}).start();
	}
}
