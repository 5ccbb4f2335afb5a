/*
 * Runs the app's local services: it registers a TVCore listener that stores each prepared stream
 * URL in PlayerActivity.streamUrl and announces it with a TVBUS_ONPREPARED broadcast, and it
 * serves an HTML admin page on port 12315. Any request that is not a POST gets the page of groups
 * and channels. A POST replaces SplashActivity.channelList with the submitted form value, posts
 * PlayerActivity.startActivityMain(true) to the main thread, and then returns the same page.
 * Connections are handled one after another on a single background thread.
 */
package com.g;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solnoro.powerful.PlayerActivity;
import com.solnoro.powerful.SplashActivity;
import com.solnoro.powerful.a.Channel;
import com.solnoro.powerful.a.ChannelGroup;
import com.tvbus.engine.TVCore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * 应用自己的服务：TVBus 准备好的通知，和 12315 端口的后台页面
 */
public class LocalServer {
	/**
	 * Static, so the port is bound at most once per process even if start() is called again.
	 */
	private static boolean started;

	public void start() {
		// The listener is set before the started check, so every call replaces it even when the
		// server already runs.
		TVCore.get().setTVListener(new TVCore.TVListener() {
			@Override
			public void onPrepared(String url) {
				PlayerActivity.streamUrl = url;
				PlayerActivity.appContext.sendBroadcast(new Intent("TVBUS_ONPREPARED"));
			}
		});
		if (started)
			return;
		started = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If binding fails, for example because the port is in use, the exception ends
					// this thread and started stays true, so later calls do not retry.
					ServerSocket server = new ServerSocket(12315);
					// Each client is served to completion before the next accept.
					while (true)
						serve(server.accept());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void serve(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					socket.getInputStream(), "UTF-8"));
			// The request line, e.g. "POST / HTTP/1.1"; only its method prefix is checked below.
			String request = in.readLine();
			int length = 0;
			String line;
			// Header lines end at the first empty line, and only Content-Length is kept; 15 is the
			// length of "content-length:". Without that header, length stays 0 and no body is
			// read.
			while ((line = in.readLine()) != null && line.length() > 0)
				if (line.toLowerCase().startsWith("content-length:"))
					length = Integer.parseInt(line.substring(15).trim());
			char[] body = new char[length];
			// Loops because read may return fewer chars than asked; at end of stream it stops
			// early, and the unread tail of the array stays as zero chars.
			for (int n = 0; n < length;) {
				int read = in.read(body, n, length - n);
				if (read < 0)
					break;
				n += read;
			}
			if (request != null && request.startsWith("POST")) {
				String form = new String(body);
				// Takes everything after the first '=', so "list=a%2Cb" gives "a,b"; with no '=',
				// indexOf gives -1 and the whole body is decoded.
				SplashActivity.channelList = URLDecoder.decode(form.substring(form
						.indexOf('=') + 1), "UTF-8");
				// This runs on the server thread, so the activity call is posted to the main
				// looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						PlayerActivity.startActivityMain(true);
					}
				});
			}
			// The page is sent for every request, POST included, and Content-Length is the UTF-8
			// byte count, so multi-byte Chinese text is counted correctly; closing the socket ends
			// the HTTP/1.0 exchange.
			OutputStream out = socket.getOutputStream();
			byte[] page = page().getBytes("UTF-8");
			out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=utf-8\r\n"
					+ "Content-Length: " + page.length + "\r\n\r\n").getBytes("UTF-8"));
			out.write(page);
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 列出分类和频道，附一个提交节目列表的表单
	private String page() {
		StringBuilder page = new StringBuilder(
				"<html><head><meta charset=\"utf-8\"><title>后台</title></head><body>");
		for (ChannelGroup group : PlayerActivity.channelGroups) {
			page.append("<h3>").append(group.name).append("</h3><ul>");
			for (Channel channel : group.channels)
				page.append("<li>").append(channel.number).append(' ')
						.append(channel.name).append("</li>");
			page.append("</ul>");
		}
		page.append("<form method=\"post\"><textarea name=\"list\" rows=\"20\" cols=\"80\">")
				.append("</textarea><br><input type=\"submit\" value=\"提交节目列表\"></form></body></html>");
		return page.toString();
	}

}
