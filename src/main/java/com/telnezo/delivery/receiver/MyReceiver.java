/*
 * Shows a long toast whenever a connectivity broadcast arrives while there is no active network.
 */
package com.telnezo.delivery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * 网络监听广播
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获得网络连接服务
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// getActiveNetworkInfo returns null when no network is active, so a toast appears on every
		// such broadcast, including repeats.
		if (connManager.getActiveNetworkInfo() == null) {
			Toast.makeText(context, "亲,网络已经断开连接~~", Toast.LENGTH_LONG).show();
		}

	}
}
