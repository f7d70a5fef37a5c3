// Plain stand-in for the Umeng analytics service: session calls are no-ops (nothing is reported anywhere).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
