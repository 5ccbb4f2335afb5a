/*
 * A named group of channels, which is optionally locked by a password until unlocked is set.
 */
package com.solnoro.powerful.a;

import java.util.ArrayList;

/**
 * 频道分类
 */
public class ChannelGroup {
	public String name = "";
	public ArrayList<Channel> channels = new ArrayList<Channel>();
	// 密码，没有为空
	public String password = "";
	// 是否已输入密码
	public boolean unlocked = false;
}
