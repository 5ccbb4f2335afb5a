/*
 * Opens SplashActivity after boot only when the "autoStart" setting is true; the NEW_TASK flag is
 * needed because a receiver's context has no task of its own.
 */
package com.solnoro.powerful;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.setting.MySettings;

/**
 * 开机广播：设置了开机自启时打开启动界面
 */
public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				&& new MySettings(context).getBoolean("autoStart"))
			context.startActivity(new Intent(context, SplashActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
