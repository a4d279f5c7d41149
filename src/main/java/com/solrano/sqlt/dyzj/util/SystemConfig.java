/*
 * Reads and writes values in one private preferences file, and each write commits synchronously
 * before returning. A key written by putInt must not be read back with getString, which throws
 * ClassCastException on a non-string value.
 */
package com.solrano.sqlt.dyzj.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序的配置
 */
public class SystemConfig {
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("sqlt_config", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String def) {
		return sp(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}
}
