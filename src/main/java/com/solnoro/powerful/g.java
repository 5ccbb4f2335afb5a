package com.solnoro.powerful;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.setting.MySettings;
import com.solnoro.powerful.b.c;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 向节目源取省份的节目列表和应用的更新信息
 */
public class g {
	// 更新信息：a 不为 0 有更新，b 大于 0 立即下载
	public static int a;
	public static int b;
	public static String c_3 = "";
	public static String d = "0";
	public static String e = "";
	public static String f = "";
	public static String g_2 = "";
	public MySettings i;
	public String q;
	public String j;
	public String k;
	public String l;
	public String m;
	public String n;
	public String o;
	public String p;
	private c_2 r;

	public g(Context context) {
		i = new MySettings(context);
		q = SplashActivity.h;
		j = SplashActivity.o;
		k = SplashActivity.s;
		l = SplashActivity.I;
		m = SplashActivity.a;
		n = SplashActivity.u;
		o = SplashActivity.t;
		p = SplashActivity.C;
	}

	public void a(c_2 callback) {
		r = callback;
	}

	public void a() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = new JSONObject(c.b(SplashActivity.l
							+ "/update.json", null));
					a = info.optInt("update");
					b = info.optInt("force");
					c_3 = info.optString("content");
					d = info.optString("size");
					e = d + "MB";
					f = info.optString("url");
					g_2 = info.optString("version");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					SplashActivity.k = c.b(SplashActivity.l + "/list/"
							+ URLEncoder.encode(q, "UTF-8") + ".txt", null);
				} catch (Exception ex) {
					ex.printStackTrace();
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (r != null)
							r.a();
					}
				});
			}
		}).start();
	}
}
