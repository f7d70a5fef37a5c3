/*
 * Checks mainland mobile numbers and opens the dialer with a number.
 */
package com.telnezo.delivery.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 手机号工具类
 */
public class PhoneUtil {

	/** 大陆手机号：1 开头的 11 位数字 */
	public static boolean isValidPhone(String phone) {
		// The second digit must be 3–9, with eleven digits in all: "13812345678" passes, while
		// "+8613812345678" fails.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/** 打开拨号界面 */
	public static void dial(Activity activity, String phone) {
		// ACTION_DIAL only fills in the dialer and places no call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
