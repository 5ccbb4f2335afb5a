package com.solnoro.powerful.a;

import java.util.ArrayList;

/**
 * 频道分类
 */
public class a_2 {
	public String a = "";
	public ArrayList<c> b = new ArrayList<c>();
	// 密码，没有为空
	public String c = "";
	// 是否已输入密码
	public boolean d = false;
}
