/*
 * Startup screen: reads the saved province and server URL into static fields, starts
 * UpdateChecker, and opens PlayerActivity either when the list arrives or after five seconds,
 * whichever comes first. Its public static fields serve as app-wide state that UpdateChecker,
 * LocalServer and other classes read or overwrite.
 */
package com.solnoro.powerful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.setting.MySettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 启动界面：取节目源后打开播放界面。
 * 完整的应用由登录填这些值；登录服务不在此重建，它们是普通的值。
 */
public class SplashActivity extends Activity {
	// 公告
	public static String notice = "欢迎收看";
	// 外部存储下的应用目录
	public static String appDir = "powerful";
	// 默认解码模式
	public static int defaultDecodeMode = 0;
	// 省份
	public static String province = "";
	// 默认缓冲超时(毫秒)
	public static int defaultBufferTimeout = 15000;
	public static String loadingText = "正在加载，请稍候……";
	public static ArrayList<String> provinces = new ArrayList<String>(Arrays.asList(
			"北京", "上海", "广东"));
	// 剩余天数，账号类型(999 永不到期，5 隐藏账号)，账号，套餐
	public static int e = 0;
	public static int H = 0;
	public static String x = "";
	public static String c_3 = "";
	public static String p = "";
	public static String j = "";
	public static String version = "";
	// 节目列表
	public static String channelList = "";
	// 服务器地址
	public static String serverUrl = "";
	public static String q = "";
	// 按时移播放的分类
	public static ArrayList<String> timeshiftGroups = new ArrayList<String>();
	// 公告间隔分钟，显示秒数
	public static int noticeMinutes = 30;
	public static int noticeSeconds = 10;
	// 1：每 sourceCheckInterval 毫秒检查节目源
	public static int sourceCheck = 1;
	/**
	 * 3600000 ms is one hour.
	 */
	public static long sourceCheckInterval = 3600000L;
	public static String o = "";
	public static String s = "";
	public static String I = "";
	public static String a = "";
	public static String u = "";
	public static String t = "";
	/**
	 * Guards openPlayer, so the list callback and the five-second timeout together open the player
	 * only once.
	 */
	private boolean opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MySettings settings = new MySettings(this);
		// When nothing was saved, this defaults to the first entry of provinces, "北京".
		province = settings.getString("prov", provinces.get(0));
		// Must be read before UpdateChecker starts, because its request URLs are built from
		// serverUrl.
		serverUrl = settings.getString("ServerUrl", "");
		try {
			// On failure, version stays the empty string.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception ex) {
		}
		UpdateChecker updateChecker = new UpdateChecker(this);
		// The callback arrives on the main thread, the same thread as the delayed runnable, so
		// both reach openPlayer without racing.
		updateChecker.setCallback(new ListLoadedCallback() {
			@Override
			public void onListLoaded() {
				openPlayer();
			}
		});
		updateChecker.start();
		// 节目源连不上时也打开播放界面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				openPlayer();
			}
		}, 5000);
	}

	private void openPlayer() {
		if (opened)
			return;
		// Set before startActivity, so whichever caller comes second returns at the check.
		opened = true;
		startActivity(new Intent(this, PlayerActivity.class));
		// finish() removes the splash screen from the back stack.
		finish();
	}
}
