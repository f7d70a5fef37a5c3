package com.telnezo.delivery.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.delivery.activity.AlearyOrderDetailActivity;
import com.telnezo.delivery.activity.CourierBase;
import com.telnezo.delivery.activity.HomePageActivity;
import com.telnezo.delivery.activity.LoginActivity;
import com.telnezo.delivery.customView.ConfirmDialog;
import com.telnezo.delivery.customView.PriceChangeSettlementDialog;
import com.telnezo.delivery.util.PrefsUtil;

import java.util.List;

import org.junit.Test;

/** Pushes a courier gets: a new order (alert, or the notification that opens it), settlement and receipt-price changes. */
public class CourierPushTest extends CourierBase {

	/** A custom message from the push service; JpushReceiver drops repeats within 5 s, so each counts as a new one. */
	static void push(String extras) throws Exception {
		// lastReceiveTime is static, so it is set on null. Zeroing it keeps the 5 s repeat filter
		// from dropping a push sent soon after another.
		java.lang.reflect.Field f = JpushReceiver.class.getDeclaredField("lastReceiveTime");
		f.setAccessible(true);
		f.set(null, 0L);
		app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.telnezo.deliver")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "").putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Gives the receiver and what it starts a moment to run before the caller asserts.
		later(10);
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** New orders by push: JpushReceiver's broadcast reaches the home screen, which fetches the order and shows its alert. */
	@Test
	public void newOrderPushShowsAlert() throws Exception {
		login(COURIER);
		HomePageActivity h = home(true);
		// Neither push may alert: the first has an empty orderid and the second is not a notify
		// command.
		push("{\"flag\":\"1\",\"command\":\"notify\",\"orderid\":\"\"}");
		push("{\"flag\":\"1\",\"command\":\"other\",\"orderid\":\"o1\"}");
		// This waits for any order fetch the ignored pushes might have started, so the assert
		// below is not simply early.
		Thread.sleep(300);
		later(10);
		assertFalse(alertShowing());
		push("{\"flag\":\"1\",\"command\":\"notify\",\"orderid\":\"o1\"}");
		waitFor(() -> alertShowing() && alert(h).equals("小王超市 李四"));
		// With the home screen in front, the alert replaces the notification.
		assertTrue(notifications().isEmpty());
	}

	/** A new-order push while the home screen is not in front posts the notification that opens it on that order. */
	@Test
	public void newOrderNotificationOpensHome() throws Exception {
		login(COURIER);
		server.user(COURIER).addProperty("startstate", "0");
		PrefsUtil.putPref(app(), "stopPush", "-1");
		// Without a saved userid, the notification opens the login screen instead of the order.
		PrefsUtil.removePref(app(), "userid");
		push("{\"flag\":\"1\",\"command\":\"notify\",\"orderid\":\"o2\"}");
		assertEquals(LoginActivity.class.getName(), shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		PrefsUtil.putPref(app(), "userid", "u1");
		push("{\"flag\":\"1\",\"command\":\"notify\",\"orderid\":\"o1\"}");
		Notification n = notifications().get(0);
		assertEquals("新订单", shadowOf(n).getContentTitle());
		assertEquals("您周边有新的订单!", shadowOf(n).getContentText());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(HomePageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("o1", open.getStringExtra("orderid"));
		HomePageActivity h = (HomePageActivity) follow(open);
		waitFor(() -> alertShowing() && alert(h).equals("小王超市 李四"));
	}

	/** On the order screen the settlement push shows the amounts received, the price-change push its dialog; elsewhere only the notification. */
	@Test
	public void settlementAndPriceChangePushes() throws Exception {
		login(COURIER);
		start(AlearyOrderDetailActivity.class, intent(AlearyOrderDetailActivity.class, "o7"));
		// The receipt amount is read from the "<orderid>je" pref. With ¥9.60 plus the ¥3.00 fee,
		// the summary shows ¥12.60.
		PrefsUtil.putPref(app(), "o7je", "￥9.60");
		push("{\"flag\":\"2\",\"code\":\"186\",\"orderid\":\"o7\"}");
		ConfirmDialog confirm = (ConfirmDialog) dialog();
		assertTrue(confirm.isShowing());
		assertEquals("￥9.60", confirm.amountView.getText().toString());
		assertEquals("¥3.00", confirm.deliveryFeeView.getText().toString());
		assertEquals("本次服务实收款 ¥12.60", confirm.summaryView.getText().toString());
		assertEquals("已完成", AlearyOrderDetailActivity.orderStatusTv.getText().toString());
		// On the order screen a price-change push both posts its notification and opens the
		// dialog.
		push("{\"flag\":\"3\",\"code\":\"100\",\"orderid\":\"o7\"}");
		assertEquals("小票金额不对", shadowOf(notifications().get(0)).getContentTitle());
		PriceChangeSettlementDialog change = (PriceChangeSettlementDialog) dialog();
		change.okButton.performClick();
		assertFalse(change.isShowing());
		assertEquals("小票不对", AlearyOrderDetailActivity.orderStatusTv.getText().toString());
		assertEquals(View.VISIBLE, AlearyOrderDetailActivity.actionButton.getVisibility());
		home(false);
		// Away from the order screen the same push makes no new dialog, so dialog() still returns
		// the earlier one.
		push("{\"flag\":\"3\",\"code\":\"100\",\"orderid\":\"o7\"}");
		assertSame(change, dialog());
	}
}
