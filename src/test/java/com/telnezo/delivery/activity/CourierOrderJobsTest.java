/*
 * Walks orders through their screens as the seeded courier: the grab, delivery, finished and
 * reservation tabs, the new and old detail screens, the balance screen and the WeChat share. Each
 * test logs in and opens a screen, either with start or by following the intent that the last
 * click produced. It then acts on the screen and reads the fake backend's order status fields and
 * the saved preferences. Backend answers are changed in place between steps to force refusals. The
 * detail screens keep their status view and action button in static fields, so the checks read
 * them through the class.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnezo.deliver.R;
import com.telnezo.deliver.wxapi.WXEntryActivity;
import com.telnezo.delivery.customView.CancelOrderDialog;
import com.telnezo.delivery.customView.CashConfirmDialog;
import com.telnezo.delivery.customView.CashOnDeliveryDialog;
import com.telnezo.delivery.customView.SettlementDialog;
import com.telnezo.delivery.customView.VerifyCodeDialog;
import com.telnezo.delivery.customView.VerifyCodeFailDialog;
import com.telnezo.delivery.util.EncodeUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Courier jobs on the order lists and an order's screens: grab, tabs, pick-up, delivery, release, cancel, share, photo, settlement. */
public class CourierOrderJobsTest extends CourierBase {

	/**
	 * orderStatusTv is static, so this reads the newest detail screen that set it.
	 */
	static String status() {
		return AlearyOrderDetailActivityNew.orderStatusTv.getText().toString();
	}

	/** The grabbable list from the home screen: grab from a row, open a row and grab there; the list reloads each time. */
	@Test
	public void grabFromListAndFromDetail() throws Exception {
		login(COURIER);
		HomePageActivity h = home(true);
		h.hpage_allorder.performClick();
		NewOrderListFargmentActivity list = (NewOrderListFargmentActivity) follow(next(h));
		// This is the grab tab's list inside its pull-to-refresh wrapper; the fragment's view must
		// already exist.
		ListView grab = lv(list.grabFragment);
		waitFor(() -> grab.getCount() == 2);
		// Gives the list time to lay out its rows, since row only searches laid-out children.
		later(50);
		row(grab, "王五").findViewById(R.id.tv_qiangdan).performClick();
		waitFor(() -> grab.getCount() == 1 && "抢单成功!请按\"配送中\"查看".equals(toast()));
		// Grabbing sets the backend's dispatchstatus to "1".
		assertEquals("1", st("o2").get("dispatchstatus").getAsString());
		later(50);
		row(grab, "李四").performClick();
		Intent open = next(list);
		assertEquals("可抢单", open.getStringExtra("flag"));
		// Distances under 1 km are shown in metres, as 931m here.
		assertEquals("相距931m", open.getStringExtra("juli_tv"));
		CanOrderDetailActivityNew detail = (CanOrderDetailActivityNew) follow(open);
		assertShows(detail.findViewById(R.id.products_lv), "订单编号：20240601001", "小王超市", "李四", "不要辣", "汇源橙汁 1L");
		detail.findViewById(R.id.tv_but).performClick();
		waitFor(detail::isFinishing);
		// A successful grab finishes the detail screen with RESULT_CANCELED as its result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
		assertEquals("u1", server.order("o1").get("courier").getAsString());
		// Robolectric does not hand the result back on its own, so it is delivered here; the list
		// then reloads and, now empty, shows its message.
		shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
		waitFor(() -> "周边暂无订单!!!".equals(toast()) && grab.getCount() == 0);
	}

	/** An order another courier took meanwhile: the backend's message, from the row and from the detail screen. */
	@Test
	public void grabOfTakenOrder() {
		login(COURIER);
		NewOrderListFargmentActivity list = start(NewOrderListFargmentActivity.class);
		ListView grab = lv(list.grabFragment);
		waitFor(() -> grab.getCount() == 2);
		later(50);
		// The order is taken before the click, so the backend answers with its message and the row
		// still leaves the list.
		server.order("o2").addProperty("courier", "u2");
		row(grab, "王五").findViewById(R.id.tv_qiangdan).performClick();
		waitFor(() -> "订单已被抢".equals(toast()) && grab.getCount() == 1);
		CanOrderDetailActivityNew detail = start(CanOrderDetailActivityNew.class, intent(CanOrderDetailActivityNew.class, "o1"));
		server.order("o1").addProperty("courier", "u2");
		ShadowToast.reset(); // the row's toast said the same: wait for the detail's own answer
		detail.findViewById(R.id.tv_but).performClick();
		waitFor(() -> toast().equals("订单已被抢") && "u2".equals(server.order("o1").get("courier").getAsString()));
		// A refused grab must not close the screen, which is checked after a short wait.
		later(100);
		assertFalse(detail.isFinishing());
	}

	/** The in-delivery tab, the finished tab (completed and cancelled, each opening its detail). */
	@Test
	public void deliveryAndFinishedTabs() throws Exception {
		login(COURIER);
		NewOrderListFargmentActivity list = start(NewOrderListFargmentActivity.class);
		ViewGroup tabs = list.findViewById(R.id.title_lin);
		assertShows(tabs, "可抢单", "配送中", "已完成", "预约单");
		tabs.getChildAt(1).performClick();
		// The second tab label moves the pager to page 1.
		assertEquals(1, list.viewPager.getCurrentItem());
		ListView delivering = lv(list.deliveryFragment);
		waitFor(() -> delivering.getCount() == 5);
		later(50);
		// The five rows show these five states between them.
		assertShows(delivering, "已接单", "备货中", "配送中", "待确认", "已确认");
		tabs.getChildAt(2).performClick();
		ListView finished = lv(list.finishFragment);
		waitFor(() -> finished.getCount() == 2);
		later(50);
		assertShows(finished, "已完成", "用时：40分钟", "已取消");
		// The accepted order for 孙七 stays out of this tab, and no row shows a 1970 date.
		assertFalse(shown(finished).contains("孙七") || shown(finished).contains("1970"));
		row(finished, "钱一").performClick();
		Activity done = follow(next(list));
		// The finished order opens a detail with its completion time; the cancelled one shows its
		// cancel time.
		assertShows(done.findViewById(R.id.products_lv), "已完成", "钱一", "五常大米 5kg", "完成时间:");
		row(finished, "冯二").performClick();
		Activity cancelled = follow(next(list));
		assertShows(cancelled.findViewById(R.id.products_lv), "已取消", "取消时间:");
	}

	/** The reservation tab shows the courier's orders still before their delivery time, not another courier's (o3). */
	@Test
	public void reservationTab() {
		login(COURIER);
		NewOrderListFargmentActivity list = start(NewOrderListFargmentActivity.class);
		((ViewGroup) list.findViewById(R.id.title_lin)).getChildAt(3).performClick();
		// The fourth tab label selects page 3.
		assertEquals(3, list.viewPager.getCurrentItem());
		ListView reserved = lv(list.yuYueFragment);
		waitFor(() -> reserved.getCount() > 0);
		later(50);
		assertShows(reserved, "孙七", "预约");
		// o3's customer 赵六 belongs to another courier and must not appear, and neither must the
		// empty message.
		assertFalse(shown(list.yuYueFragment.getView()).contains("赵六") || shown(list.yuYueFragment.getView()).contains("暂无订单"));
	}

	/** An accepted order opened from the home list: its details, the courier's name, calling the shop and the customer. */
	@Test
	public void acceptedOrderFromHomeList() throws Exception {
		login(COURIER);
		HomePageActivity h = home(false);
		later(50);
		row(h.orderlist_lv.getRefreshableView(), "孙七").performClick();
		Intent open = next(h);
		// The home row passes its distance text on, 690m here.
		assertEquals("相距690m", open.getStringExtra("juli_tv"));
		AlearyOrderDetailActivityNew d = (AlearyOrderDetailActivityNew) follow(open);
		// courierName arrives asynchronously, so the test waits for it before reading all the
		// labels.
		waitFor(() -> "张师傅".equals(d.courierName));
		assertShows(d.getWindow().getDecorView(), "已接单", "订单编号：20240601004", "顾客支付：￥5.00", "系统奖励：￥1.00", "小王超市",
				"010-62000001", "孙七", "13900000004", "可口可乐 500ml", "准备配送", "取消订单");
		d.findViewById(R.id.shop_phone).performClick();
		Intent call = next(d);
		// The shop and customer numbers open the dialer, unlike the support number, which places a
		// direct call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:010-62000001", call.getDataString());
		d.findViewById(R.id.shouhuo_phone).performClick();
		assertEquals("tel:13900000004", next(d).getDataString());
	}

	/** Tick a picked product (备货中), finish stocking (配送中), deliver with the customer's code; a wrong code is refused. */
	@Test
	public void pickUpStockAndDeliverWithCode() {
		login(COURIER);
		AlearyOrderDetailActivityNew d = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o4"));
		later(50);
		// Ticking one product moves the order from 已接单 to 备货中.
		row(d.findViewById(R.id.products_lv), "可口可乐").performClick();
		waitFor(() -> "备货中".equals(status()));
		assertEquals("修改状态成功!", toast());
		assertEquals("2", st("o4").get("dispatchstatus").getAsString());
		// The ticked state is stored in the preferences under the key o4p1.
		assertEquals("已取货", PrefsUtil.getPref(app(), "o4p1", ""));
		assertEquals("完成备货", AlearyOrderDetailActivityNew.confirmButton.getText().toString());
		AlearyOrderDetailActivityNew.confirmButton.performClick();
		// Finishing stocking moves the order to 配送中, with dispatchstatus "3".
		waitFor(() -> "配送中".equals(status()));
		assertEquals("3", st("o4").get("dispatchstatus").getAsString());
		assertEquals("完成配送", AlearyOrderDetailActivityNew.confirmButton.getText().toString());
		AlearyOrderDetailActivityNew.confirmButton.performClick();
		assertShows(dialog().getWindow().getDecorView(), "请输入顾客的6位收货验证码");
		((VerifyCodeDialog) dialog()).passwordView.setText("111111");
		waitFor(() -> dialog() instanceof VerifyCodeFailDialog);
		assertShows(dialog().getWindow().getDecorView(), "验证码错误,请核对后重新输入");
		assertEquals("0", st("o4").get("confirmstatus").getAsString());
		AlearyOrderDetailActivityNew.confirmButton.performClick();
		((VerifyCodeDialog) dialog()).passwordView.setText("210004");
		waitFor(() -> "已完成".equals(status()));
		assertEquals(View.GONE, d.findViewById(R.id.bottom_ll).getVisibility());
		assertEquals("2", st("o4").get("confirmstatus").getAsString());
		assertEquals("¥20.00", PrefsUtil.getPref(app(), "o4je", ""));
		assertEquals("6190", server.user(COURIER).get("availableaccount").getAsString());
	}

	/** 放单 after confirming returns the order to the pool; an order the backend no longer lets go stays with its message. */
	@Test
	public void releaseOrderToPool() {
		login(COURIER);
		AlearyOrderDetailActivityNew d = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o5"));
		// 放单 asks for confirmation before anything is sent.
		d.findViewById(R.id.fangdanTextView).performClick();
		assertShows(dialog().getWindow().getDecorView(), "放单后订单将回到抢单池,确定放单吗?");
		dialog().findViewById(R.id.btn_ok).performClick();
		waitFor(d::isFinishing);
		assertEquals("放单成功", toast());
		// A released order loses its courier and falls back to dispatchstatus "0".
		assertEquals("", server.order("o5").get("courier").getAsString());
		assertEquals("0", st("o5").get("dispatchstatus").getAsString());
		AlearyOrderDetailActivityNew other = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o4"));
		// With cancelstatus "3", the backend refuses to release o4, and the screen stays open.
		st("o4").addProperty("cancelstatus", "3");
		other.findViewById(R.id.fangdanTextView).performClick();
		dialog().findViewById(R.id.btn_ok).performClick();
		toast("订单已在配送中,不能放单");
		assertFalse(other.isFinishing());
	}

	/** Cancel an accepted order with a chosen reason and a comment; a refused cancel keeps the screen. */
	@Test
	public void cancelOrderWithReason() {
		login(COURIER);
		AlearyOrderDetailActivityNew d = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o6"));
		d.findViewById(R.id.quxiao_but).performClick();
		CancelOrderDialog c = (CancelOrderDialog) dialog();
		assertShows(c.getWindow().getDecorView(), "商家缺货", "联系不上顾客", "顾客要求取消", "其他原因");
		// The second reason is stored as cancelid 2, together with the typed comment.
		c.reasonRadio2.performClick();
		c.reasonInput.setText("顾客电话打不通");
		c.confirmButton.performClick();
		waitFor(d::isFinishing);
		assertEquals("取消订单成功~!!", toast());
		JsonObject o = server.order("o6");
		assertEquals("3", o.getAsJsonObject("status").get("cancelstatus").getAsString());
		assertEquals(2, o.get("cancelid").getAsInt());
		assertEquals("顾客电话打不通", o.get("cancelcomment").getAsString());
		AlearyOrderDetailActivityNew done = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o5"));
		// A confirmed order can no longer be cancelled, and no reason is stored for it.
		st("o5").addProperty("confirmstatus", "2");
		done.findViewById(R.id.quxiao_but).performClick();
		((CancelOrderDialog) dialog()).confirmButton.performClick();
		toast("取消订单失败~!!");
		assertFalse(done.isFinishing());
		assertFalse(server.order("o5").has("cancelid"));
	}

	/** Share the order's link to WeChat friends or moments; without WeChat a hint; WeChat's answer in WXEntryActivity. */
	@Test
	public void shareOrderToWeChat() {
		login(COURIER);
		AlearyOrderDetailActivityNew d = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o5"));
		waitFor(() -> "张师傅".equals(d.courierName));
		d.findViewById(R.id.iv_share_tv).performClick();
		// Without WeChat installed, only the hint appears and nothing is sent.
		popup().getContentView().findViewById(R.id.tv_fxweix).performClick();
		assertEquals("没有安装微信，请安装微信后再试", toast());
		assertTrue(WXAPIFactory.SENT.isEmpty());
		// A static flag read by the share code; teardown resets it.
		WXAPIFactory.wxAppInstalled = true;
		d.findViewById(R.id.iv_share_tv).performClick();
		popup().getContentView().findViewById(R.id.tv_fxweix).performClick();
		d.findViewById(R.id.iv_share_tv).performClick();
		popup().getContentView().findViewById(R.id.tv_fxpyq).performClick();
		// Requests are recorded in the order they were sent, friends first and moments second;
		// scene 0 is a chat and scene 1 is moments.
		SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0), moments = (SendMessageToWX.Req) WXAPIFactory.SENT.get(1);
		assertEquals(0, friend.scene);
		assertEquals(1, moments.scene);
		assertEquals("订单编号:20240601005", friend.message.title);
		assertEquals("配送员:张师傅", friend.message.description);
		// The link ends with the encoded courier and order ids.
		assertTrue(((WXWebpageObject) friend.message.mediaObject).webpageUrl
				.endsWith("?did=" + EncodeUtil.encode("u1") + "&oid=" + EncodeUtil.encode("o5")));
		// Simulates WeChat's reply carrying the friend request's transaction. Error code 0 gives
		// the success toast, -2 gives the cancel toast, and the entry screen finishes either way.
		Intent answer = new Intent(app(), WXEntryActivity.class).putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0).putExtra(WXAPIFactory.EXTRA_TRANSACTION, friend.transaction);
		assertTrue(start(WXEntryActivity.class, answer).isFinishing());
		assertEquals("分享成功", toast());
		assertTrue(start(WXEntryActivity.class, answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2)).isFinishing());
		assertEquals("取消分享", toast());
	}

	/** A product's photo and details from the order screen; a touch closes it; a product without barcode shows none. */
	@Test
	public void productPhotoAndDetails() throws Exception {
		login(COURIER);
		AlearyOrderDetailActivityNew d = start(AlearyOrderDetailActivityNew.class, intent(AlearyOrderDetailActivityNew.class, "o4"));
		later(50);
		row(d.findViewById(R.id.products_lv), "可口可乐").findViewById(R.id.pimg_img).performClick();
		Intent photo = next(d);
		assertTrue(photo.getStringExtra("imageurl").endsWith("/img/p1.png"));
		Activity shower = follow(photo);
		assertShows(shower.getWindow().getDecorView(), "商品详情", "可口可乐 500ml", "商品条码:6901939621011", "￥3.00", "小王超市");
		// Any touch-down on the photo screen finishes it.
		shower.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(shower.isFinishing());
		// The same intent with an empty barcode hides the barcode row.
		Activity bare = follow(photo.putExtra("barcode", ""));
		assertEquals(View.GONE, bare.findViewById(R.id.bar_code).getVisibility());
	}

	/** Settle a cash-on-delivery order's receipt amount from the old order screen: 待确认 and the settlement dialog. */
	@Test
	public void settleCashOnDelivery() {
		login(COURIER);
		// The old detail screen is started first because the balance screen updates that screen's
		// static status view and button, which are checked at the end.
		start(AlearyOrderDetailActivity.class, intent(AlearyOrderDetailActivity.class, "o6"));
		BalanceActivity b = start(BalanceActivity.class, new Intent(app(), BalanceActivity.class).putExtra("orderkey", order("o6")));
		// The receipt amount is prefilled at 55.90, and the total shows 60.90, which is 55.90 plus
		// the 5.00 shown beside it.
		assertEquals("55.90", ((EditText) b.findViewById(R.id.hdfk_xpje)).getText().toString());
		assertShows(b.getWindow().getDecorView(), "￥60.90", "￥5.00");
		((EditText) b.findViewById(R.id.hdfk_xpje)).setText("1.13");
		assertShows(b.getWindow().getDecorView(), "￥6.13");
		((EditText) b.findViewById(R.id.hdfk_xpje)).setText("55.90");
		b.findViewById(R.id.queren_btn).performClick();
		CashOnDeliveryDialog cash = (CashOnDeliveryDialog) dialog();
		assertEquals("￥55.90", cash.amountView.getText().toString());
		cash.confirmButton.performClick();
		waitFor(() -> dialog() instanceof SettlementDialog);
		assertEquals("确认小票金额成功!", toast());
		SettlementDialog s = (SettlementDialog) dialog();
		assertEquals("货到付款", s.bodyView.getText().toString());
		assertEquals("￥60.90", s.bodyTitleView.getText().toString());
		// Settlement moves the order to dispatchstatus "4" and stores realtotal as the amount
		// times 100, so 55.90 becomes 5590.
		assertEquals("4", st("o6").get("dispatchstatus").getAsString());
		assertEquals("5590", server.order("o6").get("realtotal").getAsString());
		assertEquals("￥55.90", PrefsUtil.getPref(app(), "o6je", ""));
		s.okButton.performClick();
		// The dialog's OK button closes the balance screen and leaves the old detail at 待确认 with
		// its action button hidden.
		assertTrue(b.isFinishing());
		assertEquals("待确认", AlearyOrderDetailActivity.orderStatusTv.getText().toString());
		assertEquals(View.GONE, AlearyOrderDetailActivity.actionButton.getVisibility());
	}

	/** An online-paid order whose receipt is higher than the goods: the difference to collect; empty or zero amounts are refused. */
	@Test
	public void settleReceiptDifference() {
		login(COURIER);
		st("o5").addProperty("dispatchstatus", "3");
		start(AlearyOrderDetailActivity.class, intent(AlearyOrderDetailActivity.class, "o5"));
		BalanceActivity b = start(BalanceActivity.class, new Intent(app(), BalanceActivity.class).putExtra("orderkey", order("o5")));
		EditText amount = b.findViewById(R.id.srxpje);
		// An online-paid order prefills the goods amount, 19.80.
		assertEquals("19.80", amount.getText().toString());
		amount.setText("");
		b.findViewById(R.id.queren_btn).performClick();
		assertEquals("请输入小票金额!", toast());
		amount.setText("0");
		b.findViewById(R.id.queren_btn).performClick();
		assertEquals("小票金额不能为0!", toast());
		// A leading zero followed by a digit is cut back, so typing 05 leaves 0.
		amount.setText("05");
		assertEquals("0", amount.getText().toString());
		amount.setText("19.81");
		// The difference is the receipt minus the goods: 19.81 − 19.80 = 0.01.
		assertShows(b.getWindow().getDecorView(), "少￥0.01");
		amount.setText("25.00");
		// 25.00 − 19.80 = 5.20, which brings up the reminder to collect the difference from the
		// customer.
		assertShows(b.getWindow().getDecorView(), "少￥5.20", "记得向顾客收取差价哦!");
		b.findViewById(R.id.queren_btn).performClick();
		CashConfirmDialog confirm = (CashConfirmDialog) dialog();
		assertEquals("￥25.00", confirm.amountText.getText().toString());
		confirm.confirmButton.performClick();
		waitFor(() -> dialog() instanceof SettlementDialog);
		SettlementDialog s = (SettlementDialog) dialog();
		assertEquals("需向顾客收取差价", s.bodyView.getText().toString());
		assertEquals("少￥5.20", s.bodyTitleView.getText().toString());
		// 25.00 is stored as 2500.
		assertEquals("2500", server.order("o5").get("realtotal").getAsString());
		s.okButton.performClick();
		assertTrue(b.isFinishing());
		assertEquals("待确认", AlearyOrderDetailActivity.orderStatusTv.getText().toString());
	}

	/** The old order screens from their intents: accepted (tick a product), grabbable, finished, the old list, OrderInfo, the comment. */
	@Test
	public void oldOrderScreensFromTheirIntents() {
		login(COURIER);
		AlearyOrderDetailActivity old = start(AlearyOrderDetailActivity.class, intent(AlearyOrderDetailActivity.class, "o4"));
		assertEquals("已接单", AlearyOrderDetailActivity.orderStatusTv.getText().toString());
		later(50);
		// Ticking a product on the old screen also moves the order to 备货中 and dispatchstatus "2".
		row(old.findViewById(R.id.products_lv), "奥利奥").performClick();
		waitFor(() -> "备货中".equals(AlearyOrderDetailActivity.orderStatusTv.getText().toString()));
		assertEquals("完成备货", AlearyOrderDetailActivity.actionButton.getText().toString());
		assertEquals("2", st("o4").get("dispatchstatus").getAsString());
		Activity can = start(CanOrderDetailActivity.class, intent(CanOrderDetailActivity.class, "o1"));
		assertShows(can.getWindow().getDecorView(), "预约", "订单号:20240601001", "李四", "￥15.90");
		Activity fin = start(FinishOrderDetailActivity.class, intent(FinishOrderDetailActivity.class, "o8"));
		assertShows(fin.getWindow().getDecorView(), "已完成", "订单编号:20240601008", "五常大米 5kg");
		OrderActivity all = start(OrderActivity.class);
		waitFor(() -> shown(all.findViewById(R.id.vp_slide_view)).contains("王五"));
		// OrderInfo needs no order here: flag "3" alone selects the awaiting-confirmation text.
		Activity info = start(OrderInfo.class, new Intent(app(), OrderInfo.class).putExtra("flag", "3"));
		assertShows(info.getWindow().getDecorView(), "订单详情", "等待客户确认收货");
		Activity comment = start(CommentActivity.class, new Intent(app(), CommentActivity.class).putExtra("comment", "不要辣"));
		assertShows(comment.getWindow().getDecorView(), "备注", "不要辣");
	}
}
