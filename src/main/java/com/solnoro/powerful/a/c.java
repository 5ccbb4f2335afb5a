package com.solnoro.powerful.a;

import java.util.ArrayList;

/**
 * 频道
 */
public class c {
	public int a;
	public String b = "";
	public ArrayList<String> e = new ArrayList<String>();
}
