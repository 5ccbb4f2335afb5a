/*
 * Network helpers. a(url, callback) fetches on a new thread and reports either the body or the
 * exception to b_2 on that same thread. a() returns the first non-loopback IPv4 address, or
 * 127.0.0.1. c() imports M3U text into PlayerActivity.channelGroups, numbering the new channels
 * after the current highest number.
 */
package com.solnoro.powerful.b;

import com.solnoro.powerful.PlayerActivity;
import com.solnoro.powerful.a.Channel;
import com.solnoro.powerful.a.ChannelGroup;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 网络工具
 */
public class e {
	// 在工作线程上取地址的文字，然后回调
	public static void a(final String url, final b_2 callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				try {
					body = Http.get(url, null);
				} catch (Exception ex) {
					// Exactly one of the two callback methods runs for each request.
					callback.a(ex);
					return;
				}
				callback.a(body);
			}
		}).start();
	}

	// 本机在网络上的地址
	public static String a() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface
					.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
		} catch (Exception ex) {
		}
		return "127.0.0.1";
	}

	// 导入 M3U 列表，返回添加的分类数
	public static int c(String m3u) {
		LinkedHashMap<String, ChannelGroup> groups = new LinkedHashMap<String, ChannelGroup>();
		int number = PlayerActivity.channelGroups.maxNumber() + 1;
		String[] lines = m3u.split("\n");
		// The i + 1 bound ensures each #EXTINF line has a following line to read as its URL; the
		// ++i below consumes that line, so a URL line is never checked as EXTINF.
		for (int i = 0; i + 1 < lines.length; i++) {
			String line = lines[i].trim();
			if (!line.startsWith("#EXTINF"))
				continue;
			// The name is the text after the last comma, e.g. '#EXTINF:-1
			// group-title="News",CCTV-1' gives CCTV-1 in group News.
			String name = line.substring(line.lastIndexOf(',') + 1).trim();
			// Lines without group-title go to "未分类"; the LinkedHashMap keeps groups in first-seen
			// order.
			String groupName = line.contains("group-title=\"") ? f.a(line,
					"group-title=\"", "\"") : "未分类";
			if (!groups.containsKey(groupName)) {
				ChannelGroup group = new ChannelGroup();
				group.name = groupName;
				groups.put(groupName, group);
			}
			Channel channel = new Channel();
			channel.number = number++;
			channel.name = name;
			channel.urls.add(lines[++i].trim());
			groups.get(groupName).channels.add(channel);
		}
		for (ChannelGroup group : groups.values())
			PlayerActivity.channelGroups.add(group);
		return groups.size();
	}
}
