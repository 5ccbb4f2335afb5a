/*
 * One channel: its display number, its name and its list of stream URLs.
 */
package com.solnoro.powerful.a;

import java.util.ArrayList;

/**
 * 频道
 */
public class Channel {
	public int number;
	public String name = "";
	public ArrayList<String> urls = new ArrayList<String>();
}
