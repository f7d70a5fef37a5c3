/*
 * Reads and writes one private SharedPreferences file, reached through the application context so
 * that every caller shares it. putPref chooses the typed setter from the value's runtime type and
 * writes synchronously. getPref returns whatever type was stored, so the caller has to cast the
 * result.
 */
package com.telnezo.delivery.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类（全应用共用一个文件）
 */
public class PrefsUtil {
	private static final String PREFS_NAME = "delivery_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 按值的类型保存（String/Boolean/Integer/Long/Float，其余存为字符串，null 删除）
	 */
	public static void putPref(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, such as Double, is stored as its toString text, so getPref later
			// returns a String for that key.
			editor.putString(key, value.toString());
		}
		// commit blocks the calling thread until the file is written.
		editor.commit();
	}

	/**
	 * 取保存的值，未保存时返回默认值
	 */
	public static Object getPref(Context context, String key, Object defaultValue) {
		// Unlike the typed getters, this never throws on a type mismatch: an Integer read with a
		// default of 0L comes back as an Integer.
		Object value = prefs(context).getAll().get(key);
		return value == null ? defaultValue : value;
	}

	public static void removePref(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
