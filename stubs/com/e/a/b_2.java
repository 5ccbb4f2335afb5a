/*
 * Stand-in for an obfuscated library that onCreate calls: nothing reads a result or
 * an effect of these calls and nothing tells what they did, so each does nothing.
 */
package com.e.a;

import android.content.Context;

public class b_2 {
	public static void a() {
	}

	public static void b() {
	}

	public static void a(Context context) {
	}

	public static void c() {
	}
}
