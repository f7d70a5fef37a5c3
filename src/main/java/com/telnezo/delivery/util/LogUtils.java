/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.telnezo.delivery.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
	private static final String TAG = "delivery";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
