/*
 * Exercises a shop's screens end to end under Robolectric against the seeded JSON server: the
 * day's order list with its calendar picker and paging, an order's detail and a product photo, the
 * shop's and the courier's reviews, and the message centre. Each test first edits `server.db`,
 * then logs in and starts or taps into a screen. It waits for that screen to load and compares the
 * shown texts with values worked out from the same db. The static helpers chain a click to the
 * activity it starts and turn the picker's wheels by dragging.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.byl.datepicker.wheelview.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PrefsUtil;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop's orders of a day, a shop order's detail, the shop's and the courier's reviews, the messages. */
public class ShopOrderJobsTest extends AppTest {

	/**
	 * Polls `next(a)` until it yields an intent. The one-slot array lets the lambda store that
	 * intent, because a lambda cannot assign a local variable.
	 */
	static Intent started(Activity a) {
		Intent[] i = {null};
		waitFor(() -> (i[0] = next(a)) != null);
		return i[0];
	}

	/**
	 * Clicks the view with that id and follows the intent it starts, so a test can go from one
	 * screen to the next in one call.
	 */
	static Activity tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return follow(started(a));
	}

	/**
	 * A plain 400 ms wait. It is needed where a test checks that something did not happen, which a
	 * `waitFor` on a condition cannot show.
	 */
	static void settle() {
		long end = System.currentTimeMillis() + 400;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Uses the same system zone as `order`, so an order made at noon of a day maps back to that
	 * same day.
	 */
	static LocalDate day(String epochSeconds) {
		return Instant.ofEpochSecond(Long.parseLong(epochSeconds)).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/** A copy of seeded order o1 (shop s1) created at noon of the day. */
	void order(String id, LocalDate day) {
		// The deep copy leaves seeded o1 unchanged, and the copy keeps o1's shop s1 and its other
		// fields.
		JsonObject o = server.order("o1").deepCopy();
		o.addProperty("orderid", id);
		o.addProperty("orderidview", "V" + id);
		// Noon keeps the stored epoch-seconds string well inside the day, whatever the zone's
		// offset.
		o.addProperty("createdate", "" + day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
		server.db.getAsJsonArray("orders").add(o);
	}

	/**
	 * Counts the expected total: orders of shop s1 whose creation time falls on d.
	 */
	int count(LocalDate d) {
		int n = 0;
		for (JsonElement e : server.db.getAsJsonArray("orders"))
			if ("s1".equals(e.getAsJsonObject().get("shopid").getAsString()) && day(e.getAsJsonObject().get("createdate").getAsString()).equals(d)) n++;
		return n;
	}

	/** Turns the picker's wheel to the item. */
	static void turn(View picker, int id, int item) {
		WheelView w = (WheelView) picker.findViewById(id);
		// `n` is how many items the wheel must move; a positive `n` gives a positive drag toward
		// lower indexes.
		int n = w.getCurrentItem() - item;
		// Each item counts as 36 dp, plus half an item in the direction of travel. For example,
		// going from item 3 to item 0 gives n = 3 and a drag of dp(126).
		if (n != 0) drag(w, dp(36 * (n + Math.signum(n) * 0.5f)));
	}

	@Test
	public void shopOrdersOfTodayThenOfADayPickedOnTheCalendar() throws Exception {
		// the wheels run from the shop's first order, 15 June two years back, to today: that year from June, last year 01-12
		LocalDate today = LocalDate.now(), first = LocalDate.of(today.getYear() - 2, 6, 15);
		// Picks 20 September of the first year, then 5 March of the next year, so the two picks
		// use two different month ranges on the wheel.
		LocalDate[] picks = {LocalDate.of(first.getYear(), 9, 20), LocalDate.of(first.getYear() + 1, 3, 5)};
		order("f1", first);
		order("p0", picks[0]);
		order("p1", picks[1]);
		// Makes o1 one second newer than every order in the db, copies included; today's list is
		// expected to show o1's row.
		long newest = 0;
		for (JsonElement e : server.db.getAsJsonArray("orders")) newest = Math.max(newest, e.getAsJsonObject().get("createdate").getAsLong());
		server.order("o1").addProperty("createdate", "" + (newest + 1));
		login(COURIER);
		// On the store screen, `LinearLayout02` opens the order search.
		ShopOrderSearchActivity a = (ShopOrderSearchActivity) tap(start(MyStoreActivity.class), R.id.LinearLayout02);
		waitFor(() -> a.adapter != null);
		assertEquals(today.toString(), a.dateText.getText().toString());
		assertEquals("" + count(today), a.orderTotalsText.getText().toString());
		assertTrue(texts(a).contains("订单编号：20240601001 | 商品金额:¥15.90 | 收货人：李四 | 待接单"));
		for (int i = 0; i < 2; i++) {
			a.iv_header_more.performClick();
			View picker = popup().getContentView();
			turn(picker, R.id.year, i);
			// Month index counts from June in the first year and from January after it. For
			// example, September gives 9 - 6 = 3 and March gives 3 - 1 = 2; the day index is the
			// day minus one, so 20 becomes 19.
			turn(picker, R.id.month, picks[i].getMonthValue() - (i == 0 ? first.getMonthValue() : 1));
			turn(picker, R.id.day, picks[i].getDayOfMonth() - 1);
			picker.findViewById(R.id.queding).performClick();
			assertEquals(picks[i].toString(), a.dateText.getText().toString());
			// A copy's shown number is "V" plus its id, so p0 appears as Vp0.
			String id = "订单编号：Vp" + i;
			waitFor(() -> texts(a).contains(id));
			assertEquals("" + count(picks[i]), a.orderTotalsText.getText().toString());
			assertFalse(texts(a).contains("20240601001"));
		}
	}

	@Test
	public void ordersComePageByPageUntilNoneAreLeftAnEmptyDayOrNoServer() throws Exception {
		// Twelve extra orders today fill the first page, which holds 12 rows.
		for (int i = 0; i < 12; i++) order("m" + i, LocalDate.now());
		int n = count(LocalDate.now());
		login(COURIER);
		ShopOrderSearchActivity a = start(ShopOrderSearchActivity.class);
		waitFor(() -> a.adapter != null);
		assertEquals(12, a.adapter.getCount());
		// Pulling up loads the next page, which holds the rest of today's `n` orders.
		pull(a.listView, true);
		waitFor(() -> a.adapter.getCount() == n);
		// A further pull-up finds nothing more; it gives the no-more-data toast and the count
		// stays at `n`.
		pull(a.listView, true);
		toast("无更多的数据！！");
		assertEquals(n, a.adapter.getCount());
		// Moving every order to shop s2 leaves s1 with none, so a pull-down refresh shows the
		// empty view and a total of 0.
		for (JsonElement e : server.db.getAsJsonArray("orders")) e.getAsJsonObject().addProperty("shopid", "s2");
		pull(a.listView, false);
		waitFor(() -> a.adapter.getCount() == 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.noCashLinearLayout).getVisibility());
		assertEquals("0", a.orderTotalsText.getText().toString());
		// Port 1 on loopback refuses the connection, so the refresh ends in the failure toast.
		System.setProperty("delivery.server", "http://127.0.0.1:1");
		pull(a.listView, false);
		toast("连接服务器失败");
	}

	@Test
	public void orderDetailFromTheListAndAProductPhoto() throws Exception {
		login(COURIER);
		ShopOrderSearchActivity list = start(ShopOrderSearchActivity.class);
		waitFor(() -> list.adapter != null);
		// Row child 1 is expected to open o1.
		list.listView.getRefreshableView().getChildAt(1).performClick();
		Intent open = started(list);
		assertEquals("o1", open.getStringExtra("orderid"));
		DPAlearyOrderDetailActivity d = (DPAlearyOrderDetailActivity) follow(open);
		waitFor(() -> d.orderNumber.getText().length() > 0);
		assertEquals("订单号:20240601001", d.orderNumber.getText().toString());
		assertEquals("收货人:李四", d.shopName.getText().toString());
		assertEquals("配送地址:海淀区知春里小区1-101", d.shopAddress.getText().toString());
		assertEquals("￥15.90 ￥5.00 实付款 ￥20.90", d.totalPrice.getText() + " " + d.deliveryFee.getText() + " " + d.paymentStatus.getText() + " "
				+ d.paymentAmount.getText());
		assertEquals(View.INVISIBLE, d.finishTime.getVisibility());
		assertTrue(texts(d).contains("可口可乐 500ml | 3.00 | ×2 | 汇源橙汁 1L | 9.90 | ×1"));
		ExpandableListView products = d.productList;
		View photo = null;
		// Scans the list's children until one holds a product image view.
		for (int i = 0; photo == null; i++) photo = products.getChildAt(i).findViewById(R.id.pimg_img);
		photo.performClick();
		Activity shower = follow(started(d));
		// The photo screen receives product p1's image address as `imageurl`.
		assertEquals(server.product("p1").get("pimg").getAsString(), shower.getIntent().getStringExtra("imageurl"));
		assertEquals("可口可乐 500ml ￥3.00 商品条码:6901939621011 小王超市", text(shower, R.id.product_name) + " " + text(shower, R.id.price_product) + " "
				+ text(shower, R.id.bar_code) + " " + text(shower, R.id.name_shop));
	}

	@Test
	public void orderDetailShowsFinishTimeCashOnDeliveryAndNoFeeRowOrNothingForAnotherShopsOrder() throws Exception {
		login(COURIER);
		// A zero fee hides the fee row, so the paid amount equals the goods total of 15.90.
		server.order("o1").addProperty("fee", "0");
		DPAlearyOrderDetailActivity other = detail("o2"), free = detail("o1"), done = detail("o8");
		waitFor(() -> done.orderNumber.getText().length() > 0 && free.orderNumber.getText().length() > 0);
		// Lets o2's request finish, so its empty order number shows that another shop's order is
		// not displayed.
		settle();
		assertEquals("", other.orderNumber.getText().toString());
		assertEquals(View.VISIBLE, done.finishTime.getVisibility());
		// Only the year of the finish time is checked.
		assertTrue(done.finishTime.getText().toString().startsWith("完成时间:" + LocalDate.now().toString().substring(0, 4)));
		assertEquals("货到付款", done.paymentStatus.getText().toString());
		assertEquals(View.VISIBLE, done.findViewById(R.id.psfei_ll).getVisibility());
		assertEquals(View.GONE, free.findViewById(R.id.psfei_ll).getVisibility());
		assertEquals("￥15.90", free.totalPrice.getText().toString());
		assertEquals("￥15.90", free.paymentAmount.getText().toString());
	}

	/**
	 * Opens the detail screen straight from an intent carrying the order id, without going through
	 * the list.
	 */
	DPAlearyOrderDetailActivity detail(String orderid) {
		return start(DPAlearyOrderDetailActivity.class, new Intent(app(), DPAlearyOrderDetailActivity.class).putExtra("orderid", orderid));
	}

	@Test
	public void shopReviewsWithTheShowOnlyWrittenToggle() throws Exception {
		login(COURIER);
		StoreCommentActivity a = (StoreCommentActivity) tap(start(MyStoreActivity.class), R.id.LinearLayout05);
		waitFor(() -> a.adapter != null);
		assertEquals("满意(2)", a.satisfactionText.getText().toString());
		assertEquals("不满意(1)", a.unsatisfactionText.getText().toString());
		assertTrue(texts(a).contains("送货很快 | 李* | 2024-06-01 12:30"));
		// At first reviews without text are hidden; the first toggle click shows 王*'s empty review
		// and the second click hides it again.
		assertFalse(texts(a).contains("王*"));
		a.findViewById(R.id.showNotNullLinearLayout).performClick();
		waitFor(() -> texts(a).contains("王* | 2024-06-02 18:10"));
		a.findViewById(R.id.showNotNullLinearLayout).performClick();
		waitFor(() -> !texts(a).contains("王*"));
		assertTrue(texts(a).contains("少送了一瓶 | 赵* | 2024-06-03 09:45"));
	}

	@Test
	public void courierReviewsFromMore() throws Exception {
		login(COURIER);
		// `LinearLayout07` opens the more screen, and `lookDianPing` there opens the courier's
		// reviews.
		Activity more = tap(start(MyStoreActivity.class), R.id.LinearLayout07);
		LookCommentActivity a = (LookCommentActivity) tap(more, R.id.lookDianPing);
		waitFor(() -> a.adapter != null);
		assertEquals("(2)", a.commentNum.getText().toString());
		assertTrue(texts(a).contains("李* | 服务好") && texts(a).contains("钱* | 准时送达"));
	}

	/** Both review screens: the next page, then none left; none at all; a refused token. */
	@Test
	public void reviewsPageByPageNoneOrRefused() throws Exception {
		// Ten copies are added to each list. The shop goes from 3 seeded reviews to 13 and the
		// courier from 2 to 12, while the first page holds 10 of each.
		for (int i = 0; i < 10; i++) {
			server.db.getAsJsonArray("reviews").add(server.db.getAsJsonArray("reviews").get(0).deepCopy());
			server.db.getAsJsonArray("creviews").add(server.db.getAsJsonArray("creviews").get(0).deepCopy());
		}
		login(COURIER);
		StoreCommentActivity s = start(StoreCommentActivity.class);
		LookCommentActivity l = start(LookCommentActivity.class);
		waitFor(() -> s.adapter != null && l.adapter != null);
		assertEquals(10, s.adapter.getCount());
		assertEquals(10, l.adapter.getCount());
		pull(s.listView, true);
		pull(l.listView1, true);
		waitFor(() -> s.adapter.getCount() == 13 && l.adapter.getCount() == 12);
		pull(s.listView, true);
		waitFor(() -> "没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the first toast so the next wait cannot be met by it.
		ShadowToast.reset();
		pull(l.listView1, true);
		waitFor(() -> "没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, s.adapter.getCount());
		assertEquals(12, l.adapter.getCount());

		// This account has no reviews, so both screens show their empty views and zero counts.
		login("13800000001");
		StoreCommentActivity s2 = start(StoreCommentActivity.class);
		LookCommentActivity l2 = start(LookCommentActivity.class);
		waitFor(() -> s2.emptyLayout.getVisibility() == View.VISIBLE && s2.listView.getVisibility() == View.GONE && "(0)".equals(l2.commentNum.getText().toString()));
		waitFor(() -> l2.noCommentLinearLayout.getVisibility() == View.VISIBLE && l2.listView1.getVisibility() == View.GONE);
		assertEquals("满意(0)", s2.satisfactionText.getText().toString());

		// The server refuses a token it did not issue, and both screens answer with the login
		// toast.
		PrefsUtil.putPref(app(), "token", "stale");
		ShadowToast.reset();
		start(StoreCommentActivity.class);
		waitFor(() -> "请您先登录".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		start(LookCommentActivity.class);
		waitFor(() -> "请您先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void messageCentreOpensAMessagePage() throws Exception {
		login(COURIER);
		DpXiaoxiActivity a = (DpXiaoxiActivity) tap(start(MyStoreActivity.class), R.id.LinearLayout06);
		waitFor(() -> a.messageList.getAdapter() != null);
		assertTrue(texts(a).contains("消息 | 店铺审核通过 | 2024-06-01 | 端午配送补贴 | 2024-06-08"));
		a.messageList.getChildAt(1).performClick();
		Intent open = started(a);
		// Message index 1 is the one expected behind row child 1.
		String url = server.db.getAsJsonArray("messages").get(1).getAsJsonObject().get("url").getAsString();
		assertEquals(url, open.getStringExtra("h5"));
		Activity h5 = follow(open);
		assertEquals(url, shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("消息中心", text(h5, R.id.tv_head_title));
	}

	@Test
	public void noMessagesOrARefusedTokenShowTheEmptyView() {
		login(COURIER);
		// Index 1 is removed before index 0 so the first removal does not shift the second.
		server.db.getAsJsonArray("messages").remove(1);
		server.db.getAsJsonArray("messages").remove(0);
		DpXiaoxiActivity a = start(DpXiaoxiActivity.class);
		waitFor(() -> a.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.messageList.getVisibility());
		assertTrue(texts(a).contains("暂无消息"));
		PrefsUtil.putPref(app(), "token", "");
		// Adds a message so the empty view comes from the refused token and not from empty data;
		// the list is then never given an adapter.
		server.db.getAsJsonArray("messages").add(new JsonObject());
		DpXiaoxiActivity b = start(DpXiaoxiActivity.class);
		waitFor(() -> b.noDataLayout.getVisibility() == View.VISIBLE);
		assertNull(b.messageList.getAdapter());
	}

	@Test
	public void otherVersionsMessageListOpensCashAndSystemMessages() throws Exception {
		MessageListActivity a = start(MessageListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.message_list);
		assertTrue(texts(a).contains("消息中心 | 消息类型 | 提现消息 | 系统消息"));
		// Row 0 is the list's heading and starts nothing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(next(a));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity cash = follow(next(a));
		assertTrue(cash instanceof MessageDetailGetCashActivity);
		assertEquals("查看详情", text(cash, R.id.tv_header_text));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity system = follow(next(a));
		assertTrue(system instanceof MessageDetailSystemActivity);
		assertTrue(text(system, R.id.systemDetailValueTextView).startsWith("尊敬的用户：速达购新年"));
		// The back image finishes the system message screen.
		system.findViewById(R.id.backImageView).performClick();
		assertTrue(system.isFinishing());
	}
}
