/*
 * Holds a title in a, set by the constructor, and a list of strings in b.
 */
package com.solnoro.powerful.a;

import java.util.ArrayList;

/**
 * 设置分类
 */
public class h {
	public String a;
	public ArrayList<String> b = new ArrayList<String>();

	public h(String title) {
		a = title;
	}
}
