/*
 * A saved favorite, stored as a group index and a channel index within that group.
 */
package com.solnoro.powerful.a;

/**
 * 一个收藏：分类和频道的位置
 */
public class Favorite {
	public int group;
	public int channel;

	public Favorite(int group, int channel) {
		this.group = group;
		this.channel = channel;
	}
}
