package com.setting;

/**
 * eztv:// 地址的偏移
 */
public class Eztv {
	public static int offset = 6;
}
