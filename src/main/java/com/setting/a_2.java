package com.setting;

/**
 * eztv:// 地址的偏移
 */
public class a_2 {
	public static int a = 6;
}
