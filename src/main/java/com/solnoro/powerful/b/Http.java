/*
 * A blocking text fetch over HttpURLConnection with a 5 s connect timeout and a 10 s read timeout,
 * decoded as UTF-8. send() runs it on a new thread and drops both the result and any errors.
 * usingVpn() looks for an interface that is up and whose name starts with tun or ppp.
 */
package com.solnoro.powerful.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

/**
 * 网络请求
 */
public class Http {
	// 发送命令，不等回答
	public static void send(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					get(url, null);
				} catch (IOException e) {
				}
			}
		}).start();
	}

	// 取地址的文字
	public static String get(String url, String userAgent) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		if (userAgent != null)
			conn.setRequestProperty("User-Agent", userAgent);
		try {
			// On an error status, getInputStream throws an IOException, which reaches the caller
			// after the finally block disconnects.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	// 是否在用 VPN
	public static boolean usingVpn() {
		try {
			// Any exception, including a null interface list, gives false.
			for (NetworkInterface ni : Collections.list(NetworkInterface
					.getNetworkInterfaces()))
				if (ni.isUp() && (ni.getName().startsWith("tun")
						|| ni.getName().startsWith("ppp")))
					return true;
		} catch (Exception e) {
		}
		return false;
	}
}
