/*
 * Returns the text after the first start marker, up to the next end marker or to the end.
 */
package com.solnoro.powerful.b;

/**
 * 文字处理
 */
public class f {
	// 两个标记之间的文字，end 为空时到末尾
	public static String a(String text, String start, String end) {
		int i = text.indexOf(start);
		if (i < 0)
			throw new IllegalArgumentException(start);
		String rest = text.substring(i + start.length());
		// If end is missing after start, indexOf gives -1 and substring throws.
		return end.isEmpty() ? rest : rest.substring(0, rest.indexOf(end));
	}
}
