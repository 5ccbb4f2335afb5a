/*
 * Stand-in for an obfuscated runtime helper: prints a throwable's stack trace.
 */
package com.b.a.a.a.a.a;

public class a_2 {
	public static void a(Throwable throwable) {
		throwable.printStackTrace();
	}
}
