/*
 * Stand-in for an obfuscated JSON library's object, handing the work to Android's org.json.
 */
package com.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
	final JSONObject a;

	e(JSONObject json) {
		a = json;
	}

	public static e b(String text) {
		try {
			return new e(new JSONObject(text));
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public e c(String key) {
		try {
			return new e(a.getJSONObject(key));
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public b_2 d(String key) {
		try {
			return new b_2(a.getJSONArray(key));
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public Integer e(String key) {
		return a.has(key) ? a.optInt(key) : null;
	}

	public String f(String key) {
		return a.optString(key, null);
	}
}
