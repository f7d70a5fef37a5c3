/*
 * Handles JPush broadcasts: onReceive logs every intent, saves the registration id and passes
 * custom messages to handleMessage, which branches on the "flag" value in the message's JSON
 * extras. Flag 1 rebroadcasts a new-order intent and may post a notification. Flag 2 with code 186
 * marks the open order detail screen finished and shows a settlement dialog. Flag 3 posts a
 * notification and, for code 100, shows a price-change dialog. handleMessage sets orderId before
 * showNotification reads it, and duplicate suppression relies on one static timestamp.
 */
package com.telnezo.delivery.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.AlearyOrderDetailActivity;
import com.telnezo.delivery.activity.HomePageActivity;
import com.telnezo.delivery.activity.LoginActivity;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.customView.ConfirmDialog;
import com.telnezo.delivery.customView.PriceChangeSettlementDialog;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Time of the last accepted flag-1 message; being static, the five-second window still holds
	 * when a different receiver instance handles the next broadcast.
	 */
	private static long lastReceiveTime = 0L;
	private Intent broadcastIntent;
	/**
	 * Set from the "orderid" extra ("" when absent, as optString returns) and later put into the
	 * new-order notification's intent.
	 */
	String orderId;
	private JSONObject extrasJson;
	/**
	 * Saved by onReceive; showNotification reads it to look up the "userid" preference.
	 */
	private Context context;

	// 把Bundle中的键值对拼成字符串,用于日志
	private static String bundleToString(Bundle bundle) {

		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void handleMessage(Context context, Bundle bundle) {

		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

		try {
			// Extras that are not valid JSON end handling here, so none of the flag branches run.
			extrasJson = new JSONObject(extra);// 将JSON格式的字符串转变成JSONObject对象
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		orderId = extrasJson.optString("orderid");
		String flag = extrasJson.optString("flag");
		// The flag is compared as a string; a missing or unknown flag falls through every branch
		// and does nothing.
		if ("1".equals(flag)) {
			String message = bundle
					.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// Other receivers listening for this action get the message text and, when it
			// qualifies, the raw extras.
			broadcastIntent = new Intent(
					"com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			broadcastIntent.putExtra("message", message);

			// Extras are attached only when they parse to a non-empty JSON object; a parse error
			// is swallowed and the broadcast still goes out without them.
			if (!"".equals(extras.trim()) && extras != null) {
				try {
					JSONObject object = new JSONObject(extras);
					if (object != null && object.length() > 0) {
						broadcastIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}
			}
			// One duplicate check gates both the broadcast and the notification, and because it
			// updates the shared timestamp it must be called only once per message.
			if (!isRecentDuplicate()) {
				context.sendBroadcast(broadcastIntent);
				// No notification is posted while HomePageActivity is current, so a user already
				// on that screen gets only the broadcast.
				if (!(DeliveryApplication.getInstance().getCurrentActivity() instanceof HomePageActivity))
					showNotification(context, "您周边有新的订单!", "新订单", "您周边有新的订单!");
			}
		} else if ("2".equals(flag)) {
			if ("186".equals(extrasJson.optString("code"))) {
				if (DeliveryApplication.getInstance().getCurrentActivity() instanceof AlearyOrderDetailActivity) {
					// These are static views of AlearyOrderDetailActivity, touched only after
					// confirming it is the current activity.
					AlearyOrderDetailActivity.orderStatusTv.setText("已完成");
					AlearyOrderDetailActivity.actionButton.setVisibility(View.GONE);
					// The amount text is stored per order under the key orderId + "je".
					String je = (String) PrefsUtil.getPref(
							DeliveryApplication.getInstance(), orderId + "je", "");
				// The first character is dropped and dots removed before parsing; a stored
				// "¥12.50" becomes "12.50", then "1250", so amount is 1250, while an empty value
				// gives 0.
				int amount = "".equals(je) ? 0 : Integer.parseInt(je.substring(1).replace(".", ""));
					// 结算信息
					final ConfirmDialog confirmDialog = new ConfirmDialog(
							DeliveryApplication.getInstance().getCurrentActivity());
					if (!"".equals(je))
						confirmDialog.amountView.setText(je);
					confirmDialog.deliveryFeeView.setText("¥"
							+ MoneyFormat.formatCents(AlearyOrderDetailActivity.currentOrder
									.getCart().getFee()));
					// Adds amount to the cart fee parsed as an int, e.g. 1250 + "500" gives 1750;
					// a non-numeric fee throws NumberFormatException here.
					int summary = amount
							+ Integer
									.parseInt(AlearyOrderDetailActivity.currentOrder
											.getCart().getFee());
					confirmDialog.summaryView.setText("本次服务实收款 ¥"
							+ MoneyFormat.formatCents(summary));
					// The dialog is shown before messageView is filled; the text set below still
					// appears because it updates the same view.
					confirmDialog.show();
					// Paytype "1" shows no message; otherwise a difference appears only when
					// amount exceeds the cart total, e.g. 1250 against a total of "1000" gives
					// 250.
					if ("1".equals(AlearyOrderDetailActivity.currentOrder
							.getPayment().getStatus().paytype)) {
						confirmDialog.messageView.setText("");
					} else {
						if (amount > Integer
								.parseInt(AlearyOrderDetailActivity.currentOrder
										.getCart().getTotal())) {
							// 显示差价,现金收取
							int difference = amount
									- Integer
											.parseInt(AlearyOrderDetailActivity.currentOrder
													.getCart().getTotal());
							confirmDialog.messageView.setText("差价¥"
									+ MoneyFormat
											.formatCents(difference)
									+ ",现金收取");

						} else {
							confirmDialog.messageView.setText("");
						}
					}

				}
			}

		} else if ("3".equals(flag)) {
			// Posted for every flag-3 message, whatever the code or current screen.
			showHomeNotification(context, "小票金额不对!", "小票金额不对", "小票金额不对!!!!");
			if ("100".equals(extrasJson.optString("code"))) {
				if (DeliveryApplication.getInstance().getCurrentActivity() instanceof AlearyOrderDetailActivity) {
					final PriceChangeSettlementDialog dialog = new PriceChangeSettlementDialog(
							DeliveryApplication.getInstance().getCurrentActivity());
					// OK resets the detail screen's status text and action button, then dismisses
					// the dialog.
					dialog.okButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AlearyOrderDetailActivity.orderStatusTv.setText("小票不对");
									AlearyOrderDetailActivity.actionButton.setText("完成配送");
									AlearyOrderDetailActivity.actionButton.setVisibility(View.VISIBLE);
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							});
					dialog.show();
				}
			}
		}
	}

	private void showNotification(Context context, String tickerText,
			String contentTitle, String contentText) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,
				tickerText, System.currentTimeMillis());

		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Only lights are defaulted here, with no sound or vibration, unlike showHomeNotification.
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		// Only the new-order title gets a tap action; it opens HomePageActivity when the "userid"
		// preference is non-empty and LoginActivity otherwise.
		if ("新订单".equals(contentTitle)) {
			Intent intent;
			if (!"".equals(PrefsUtil.getPref(this.context, "userid", ""))) {
				intent = new Intent(context, HomePageActivity.class);
			} else {
				intent = new Intent(context, LoginActivity.class);
			}
			intent.putExtra("orderid", orderId);
			// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
			// brings an existing instance forward and finishes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
					0);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					pi);
		} else {
			notification.setLatestEventInfo(context, contentTitle, contentText,
					null);
		}
		// Id 0 is shared with showHomeNotification, so each new notification from this receiver
		// replaces the previous one.
		manager.notify(0, notification);
	}

	// 5秒内的重复消息视为重复,只有不重复时才更新时间
	public static boolean isRecentDuplicate() {
		long current = System.currentTimeMillis();
		long below0 = current - lastReceiveTime;
		// Only a gap strictly between 0 and 5000 ms counts as a duplicate. Accepted at 10000 ms:
		// 12000 is a duplicate and leaves the stamp at 10000, so 15500 is accepted. A gap of 0 or
		// less is also accepted.
		if (0 < below0 && below0 < 5000L) {
			return true;
		}
		lastReceiveTime = current;
		return false;
	}

	private void showHomeNotification(Context context, String tickerText,
									  String contentTitle, String contentText) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,
				tickerText, System.currentTimeMillis());
		// Tapping always opens HomePageActivity with no extras.
		Intent intent = new Intent(context, HomePageActivity.class);

		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// DEFAULT_ALL applies the default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		notification.setLatestEventInfo(context, contentTitle, contentText, pi);
		manager.notify(0, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		Log.d(TAG,
				"[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
						+ bundleToString(bundle));

		// The registration id is saved under "registrationid", then stopPush is called right away.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			PrefsUtil.putPref(context, "registrationid", regId);
			JPushInterface.stopPush(context);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Only custom messages reach handleMessage; the other actions are just logged.
			handleMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
