package com.solnoro.powerful.b;

/**
 * e.a(url, callback) 的回调，在工作线程上调用
 */
public interface b_2 {
	void a(String body);

	void a(Exception e);
}
