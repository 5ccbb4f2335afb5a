package com.solnoro.powerful.a;

/**
 * 一个收藏：分类和频道的位置
 */
public class e {
	public int a;
	public int b;

	public e(int group, int channel) {
		a = group;
		b = channel;
	}
}
