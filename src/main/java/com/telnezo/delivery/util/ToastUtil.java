/*
 * Shows toasts through the application context. It builds the toast directly on the main thread
 * and otherwise posts it to the main looper, so any thread can call it. show and showShortToast
 * behave the same.
 */
package com.telnezo.delivery.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telnezo.delivery.application.DeliveryApplication;

/**
 * 吐司提示，可在任意线程调用
 */
public class ToastUtil {

	public static void showShortToast(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	public static void show(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String msg) {
		toast(msg, Toast.LENGTH_LONG);
	}

	private static void toast(final String msg, final int duration) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(DeliveryApplication.getInstance(), msg, duration).show();
			}
		};
		// The toast is built only on the main thread; a worker thread without a looper would
		// throw.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
}
