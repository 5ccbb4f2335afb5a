/*
 * Stand-in for an obfuscated JSON library's array, handing the work to Android's org.json.
 */
package com.a.a;

import org.json.JSONArray;
import org.json.JSONException;

public class b_2 {
	private final JSONArray a;

	b_2(JSONArray json) {
		a = json;
	}

	public e a(int index) {
		try {
			return new e(a.getJSONObject(index));
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public int size() {
		return a.length();
	}
}
