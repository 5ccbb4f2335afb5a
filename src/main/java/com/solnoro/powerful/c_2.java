package com.solnoro.powerful;

/**
 * g 的回调：节目列表已取到
 */
public interface c_2 {
	void a();
}
