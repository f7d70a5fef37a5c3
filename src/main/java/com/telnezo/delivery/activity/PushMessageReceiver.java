/*
 * Receives the MESSAGE_RECEIVED_ACTION broadcast for HomePageActivity and parses its "extras"
 * string as JSON. When the JSON holds command "notify" and a non-empty orderid, the id is stored
 * on the activity and loadNewGetOrderinfo is called, unless mPopupWindow is showing or
 * HomePageActivity.isFastDoubleClick returns true.
 */
package com.telnezo.delivery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 描述：自定义的极光消息接受类
 *
 */
public class PushMessageReceiver extends BroadcastReceiver {
		final HomePageActivity activity;

		public PushMessageReceiver(HomePageActivity homePageActivity) {
			this.activity = homePageActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent
					.getAction())) {
				String msg = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + msg + "\n");
				JSONObject e;
				if (null != extras && !"".equals(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				try {
					if (null != extras && !"".equals(extras)) {
						e = new JSONObject(extras);
						String command = e.optString("command");
						// Stored before the checks, so getorderinfoid keeps the latest pushed id
						// even when no load follows.
						activity.getorderinfoid = e.optString("orderid");
						// optString returns an empty string for a missing key, so the empty test
						// is what skips pushes without orderid.
						if (activity.getorderinfoid != null
								&& !"".equals(activity.getorderinfoid)
								&& "notify".equals(command)
								&& (activity.mPopupWindow == null || !activity.mPopupWindow.isShowing())
								&& !HomePageActivity.isFastDoubleClick()) {
							activity.loadNewGetOrderinfo(activity.getorderinfoid);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
