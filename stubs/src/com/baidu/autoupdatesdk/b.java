// Plain stand-in for the Baidu auto-update service (obfuscated name b as the app calls it): answers 'no update' through the callback, on the main looper.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b {
	/** Checks for an update: there never is one, so the callback hears "no update" once the check returns. */
	public static void a(Context context, final f callback) {
		new Handler(Looper.getMainLooper()).post(callback::a);
	}
}
