// Plain stand-in for the Baidu auto-update service (obfuscated name b as the app calls it): the newest version is the system property update.version (a versionCode; unset = nothing newer), its link update.url; when newer than the app's own, shows the plain prompt, then answers through the callback on the main looper.
package com.baidu.autoupdatesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class b {
	/** Checks for an update: a newer version gets the prompt (更新 opens its link, 取消 closes it); the callback hears the check returned. */
	public static void a(final Context context, final f callback) {
		final int newest = Integer.getInteger("update.version", 0);
		final int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (newest > current)
				new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("新版本：" + newest)
						.setPositiveButton("更新", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("update.url", "")))))
						.setNegativeButton("取消", null).show();
			callback.a();
		});
	}
}
