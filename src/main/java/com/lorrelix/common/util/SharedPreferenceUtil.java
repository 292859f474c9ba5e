/*
 * Static getters and setters for strings and floats in one private preferences file named
 * "compass"; each call fetches the preferences through the given context. Writes use commit, which
 * saves to disk synchronously and blocks the calling thread until done.
 */
package com.lorrelix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static final String NAME = "compass";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static float getFloat(Context context, String key, float defValue) {
		return getPreferences(context).getFloat(key, defValue);
	}

	public static void putFloat(Context context, String key, float value) {
		getPreferences(context).edit().putFloat(key, value).commit();
	}
}
