/*
 * Drives the home screen as the seeded courier and checks the outcome in three places: the views,
 * the toasts and spoken text, and the fake backend's JSON reached through server.user,
 * server.order and server.db. Time moves only through later, and waitFor polls until the
 * asynchronous answers have arrived. Several tests edit the backend JSON between clicks to make it
 * answer differently, for example by taking an order away or by changing the staff status.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.CashFeeDialog;
import com.telnezo.delivery.util.PrefsUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Courier jobs on the home screen: start and stop work, new-order alerts by polling, the route, today's figures and the list. */
public class CourierJobsTest extends CourierBase {

	/** 开工 while verified: the working state, the backend's polling interval, and a first poll right away. */
	@Test
	public void startWorkListensForOrders() {
		login(COURIER);
		HomePageActivity h = home(false);
		// The grab-list entry stays hidden until the courier starts work.
		assertEquals(View.GONE, h.hpage_allorder.getVisibility());
		h.startWork_btn.performClick();
		waitFor(() -> h.stopWork_btn.getVisibility() == View.VISIBLE);
		assertEquals("开工成功", toast());
		assertEquals(View.GONE, h.startWork_btn.getVisibility());
		assertEquals(View.VISIBLE, h.hpage_allorder.getVisibility());
		// The backend now holds the working state "0", the same state that home(true) seeds.
		assertEquals("0", server.user(COURIER).get("startstate").getAsString());
		assertFalse(JPushInterface.isPushStopped(app()));
		assertEquals(120, h.timeInt);
		// No clock advance is needed, because the first poll runs as soon as work starts.
		waitFor(CourierBase::alertShowing);
	}

	/** The staff status the backend answers with sends the courier to the real-name check, the payout account, or support. */
	@Test
	public void startWorkRefusedByStaffStatus() {
		login(COURIER);
		HomePageActivity h = home(false);
		JsonObject u = server.user(COURIER);
		// Status "1" leads to the real-name check, "2" to the payout account and "3" to the
		// support dialog; each click asks the backend afresh.
		u.addProperty("status", "1");
		h.startWork_btn.performClick();
		waitFor(() -> toast().startsWith("需要先实名认证才能开工哦"));
		// The next screen is checked only after 1.5 s of clock time have passed since the toast.
		later(1500);
		assertEquals(RealNameAuthenticationActivity.class.getName(), next(h).getComponent().getClassName());
		u.addProperty("status", "2");
		h.startWork_btn.performClick();
		waitFor(() -> toast().startsWith("需要先设置提现账户才能开工哦"));
		later(1500);
		Intent cash = next(h);
		assertEquals(SetCashAccount.class.getName(), cash.getComponent().getClassName());
		// The account screen gets an empty default holder name.
		assertEquals("", cash.getStringExtra("defaultBankUserName"));
		u.addProperty("status", "3");
		h.startWork_btn.performClick();
		waitFor(() -> dialog() instanceof CashFeeDialog && dialog().isShowing());
		assertShows(dialog().getWindow().getDecorView(), "亲,需要先通过客服认证后才能开工哦");
		// tap finds the 拨打 label in the dialog's view tree and clicks it, which places a direct
		// call rather than opening the dialer.
		assertTrue(tap(dialog().getWindow().getDecorView(), "拨打"));
		Intent call = next(h);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		u.addProperty("status", "0");
		// A locked account with status "0" is still refused; the start button stays visible and
		// the backend keeps "1".
		u.addProperty("locked", true);
		h.startWork_btn.performClick();
		toast("帐号被锁定,请联系客服");
		assertEquals(View.VISIBLE, h.startWork_btn.getVisibility());
		assertEquals("1", u.get("startstate").getAsString());
	}

	/** 收工 is refused with the backend's reason while the courier has open orders, then stops the work. */
	@Test
	public void stopWorkOnlyWithoutOpenOrders() {
		login(COURIER);
		HomePageActivity h = home(true);
		h.stopWork_btn.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> toast().equals("亲,您还有未完成订单哦,完成后才能收工哦!"));
		assertEquals(View.VISIBLE, h.stopWork_btn.getVisibility());
		assertEquals("0", server.user(COURIER).get("startstate").getAsString());
		// Marking every order held by u1 as confirmed ("2") leaves no open order, so the second
		// try succeeds.
		for (JsonElement o : server.db.getAsJsonArray("orders"))
			if ("u1".equals(o.getAsJsonObject().get("courier").getAsString())) o.getAsJsonObject().getAsJsonObject("status").addProperty("confirmstatus", "2");
		h.stopWork_btn.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> h.startWork_btn.getVisibility() == View.VISIBLE);
		assertEquals("收工成功", toast());
		assertEquals(View.GONE, h.hpage_allorder.getVisibility());
		assertTrue(JPushInterface.isPushStopped(app()));
		assertEquals("1", server.user(COURIER).get("startstate").getAsString());
	}

	/** The polled alert: walking distance, countdown, spoken text; grabbing it assigns the order and reloads the list. */
	@Test
	public void polledAlertIsGrabbed() {
		login(COURIER);
		HomePageActivity h = home(false);
		h.startWork_btn.performClick();
		// The distance label fills in after the popup appears, so the test waits for both.
		waitFor(() -> alertShowing() && h.juli.getText().length() > 0);
		assertEquals("李记便利店 王五", alert(h));
		assertEquals("相距1.36km", h.juli.getText().toString());
		
		// The spoken distance reads 1.3 千米, while the label shows 1.36km.
		assertEquals(List.of("您有新的预约订单到付，配送费3元，相距1.3千米,商品金额9元6角0分"), SpeechSynthesizer.SPOKEN);
		// The grab button carries a countdown from 30 that drops by one each second, so after
		// later(1000) it reads 29.
		assertEquals("抢单\n30", h.qiangdan_work.getText().toString());
		later(1000);
		assertEquals("抢单\n29", h.qiangdan_work.getText().toString());
		h.qiangdan_work.performClick();
		waitFor(() -> !alertShowing() && "抢单成功".equals(toast()));
		// The confirmation is spoken as the second entry, after the alert's text.
		assertEquals("抢单成功", SpeechSynthesizer.SPOKEN.get(1));
		assertEquals("u1", server.order("o2").get("courier").getAsString());
		waitFor(() -> shown(h.orderlist_lv).contains("王五"));
	}

	/** Closing the alert, its 30 s countdown, the polling interval the backend set, the voice setting, an order taken meanwhile. */
	@Test
	public void alertRules() {
		login(COURIER);
		// With the backend's startTime at "10", the next poll comes after 10 s, as the
		// later(10_000) steps show.
		server.db.getAsJsonObject("config").addProperty("startTime", "10");
		// With the voice setting off, the alert is shown but nothing is spoken.
		PrefsUtil.putPref(app(), "ischecked", false);
		HomePageActivity h = home(false);
		h.startWork_btn.performClick();
		waitFor(CourierBase::alertShowing);
		assertTrue(SpeechSynthesizer.SPOKEN.isEmpty());
		popup().getContentView().findViewById(R.id.close_iv).performClick();
		assertFalse(alertShowing());
		assertEquals(View.GONE, h.qiangdan_work.getVisibility());
		later(10_000);
		waitFor(CourierBase::alertShowing);
		// 31 s passes the 30 s countdown, so the alert closes by itself.
		later(31_000);
		assertFalse(alertShowing());
		later(10_000);
		waitFor(CourierBase::alertShowing);
		// Handing o2 to another courier makes the backend refuse the grab, and that refusal is
		// still spoken with the voice setting off.
		server.order("o2").addProperty("courier", "u2");
		h.qiangdan_work.performClick();
		toast("订单已被抢");
		assertFalse(alertShowing());
		assertEquals(List.of("订单已被抢"), SpeechSynthesizer.SPOKEN);
	}

	/** The route to the shop (from where the courier stands) and on to the customer, from the alert and from the order details. */
	@Test
	public void routeFromAlertAndDetails() throws Exception {
		login(COURIER);
		HomePageActivity h = home(false);
		h.startWork_btn.performClick();
		waitFor(CourierBase::alertShowing);
		popup().getContentView().findViewById(R.id.luxian_tv_qh).performClick();
		RouteActivity toShop = (RouteActivity) follow(next(h));
		// The walking distance is computed after the route screen opens, so the test waits for it
		// before checking the exact value.
		waitFor(() -> shown(toShop.findViewById(R.id.route_distance)).startsWith("步行距离"));
		assertEquals("步行距离2.73km | ", shown(toShop.findViewById(R.id.route_distance)));
		popup().getContentView().findViewById(R.id.luxian_tv).performClick();
		RouteActivity toCustomer = (RouteActivity) follow(next(h));
		waitFor(() -> shown(toCustomer.findViewById(R.id.route_distance)).startsWith("步行距离"));
		assertEquals("步行距离1.36km | ", shown(toCustomer.findViewById(R.id.route_distance)));
		AlearyOrderDetailActivityNew d = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o5"));
		d.findViewById(R.id.luxian_tv).performClick();
		Intent r = next(d);
		// From the details screen, the customer route starts at the shop, with coordinates written
		// to four decimals; the shop route carries only its end and no start.
		assertEquals("39.9830", r.getStringExtra("starLat"));
		assertEquals("39.9780", r.getStringExtra("endLat"));
		d.findViewById(R.id.luxian_tv_qh).performClick();
		r = next(d);
		assertEquals("116.3150", r.getStringExtra("endLong"));
		assertNull(r.getStringExtra("starLat"));
		// An empty end latitude leaves the route screen showing only the no-destination message.
		RouteActivity none = start(RouteActivity.class, new Intent(app(), RouteActivity.class).putExtra("endLat", ""));
		assertEquals("没有目的地的位置 | ", shown(none.findViewById(R.id.route_distance)));
	}

	/** Today's figures, the active deliveries with pull down to refresh and pull up for the next page, the location sent. */
	@Test
	public void homeFiguresDeliveriesAndLocation() {
		login(COURIER);
		for (int i = 0; i < 8; i++) {
			// Eight copies of o4, x0 to x7 with customers 顾客0 to 顾客7, push the deliveries past one
			// page of 10.
			JsonObject o = server.order("o4").deepCopy();
			o.addProperty("orderid", "x" + i);
			o.getAsJsonObject("address").addProperty("name", "顾客" + i);
			server.db.getAsJsonArray("orders").add(o);
		}
		HomePageActivity h = home(false);
		waitFor(() -> h.week_tv.getText().length() > 0);
		// Calendar counts Sunday as 1, so the index passed to convert runs from 0 to 6 starting at
		// Sunday.
		assertEquals(HomePageActivity.convert(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1), h.week_tv.getText().toString());
		assertEquals("今日抢单14单", h.todaycapedno_tv_home.getText().toString());
		assertEquals("7.00", h.todayincome_tv_home.getText().toString());
		ListView lv = h.orderlist_lv.getRefreshableView();
		assertEquals(10, h.adapter.getCount());
		// pull with true loads the next page: the 10 rows grow to 13, which is the whole list.
		pull(h.orderlist_lv, true);
		waitFor(() -> h.adapter.getCount() == 13);
		// Scrolling to the end lays out the last rows so that shown can see them.
		lv.setSelection(13);
		later(50);
		assertTrue(shown(lv).contains("钱一") && shown(lv).contains("已确认"));
		pull(h.orderlist_lv, true);
		toast("没有更多的数据");
		// Cancelling x0 drops it from the list; pull with false then refreshes from the first
		// page, back to 10 rows.
		server.order("x0").getAsJsonObject("status").addProperty("cancelstatus", "3");
		pull(h.orderlist_lv, false);
		waitFor(() -> h.adapter.getCount() == 10);
		later(50);
		assertTrue(shown(lv).contains("顾客1") && !shown(lv).contains("顾客0"));
		JsonObject gps = server.user(COURIER).getAsJsonObject("gps");
		// The home screen has sent the test location to the backend and stored its district in the
		// preferences.
		assertEquals("39.98", gps.get("latitude").getAsString());
		assertEquals("海淀区", PrefsUtil.getPref(app(), "district", ""));
	}

	/** A courier without deliveries gets the backend's empty answer as a message and an empty list. */
	@Test
	public void homeWithoutDeliveries() {
		login("13800000009");
		// home() waits for a non-empty list, so this screen is started directly.
		HomePageActivity h = start(HomePageActivity.class);
		toast("亲,您还没有更多的数据!");
		assertEquals(0, h.adapter.getCount());
		waitFor(() -> "今日抢单0单".equals(h.todaycapedno_tv_home.getText().toString()));
	}
}
