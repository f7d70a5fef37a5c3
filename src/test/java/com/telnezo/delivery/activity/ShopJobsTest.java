/*
 * Robolectric tests for the store hub MyStoreActivity and the shop form DpgliActivity with its
 * sub-screens, checked against records in server.db. Hub taps pass a staff-status gate that
 * answers asynchronously, so gate polls until loadStoreStatusFinish is set. Sub-screens are opened
 * for a result: opened stores the request in a one-slot array and launches it, and answer returns
 * the finished screen's result through receiveResult. The form then shows the value, sets isDirty
 * and shows baocun. Saving writes to the backend, which shop() reads back.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The store hub and the shop set-up, against the backend stand-in. */
public class ShopJobsTest extends AppTest {

	/**
	 * Every tap is followed by later(10), so work the view posts within 10 ms runs before the test
	 * reads the screen.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		later(10);
	}

	/** Taps a hub entry and lets the staff-status gate answer (its moves are posted 10 ms later). */
	static void gate(MyStoreActivity s, int id) {
		click(s, id);
		// Each poll steps the clock by 11 ms, one more than the delay of the gate's posted moves.
		waitFor(() -> {
			later(11);
			return s.loadStoreStatusFinish;
		});
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static AlertDialog alert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		later(10);
	}

	/** The screen the caller started last, as Android starts it. */
	static Activity opened(Activity caller, Intent[] request) throws Exception {
		// The array slot is an out parameter: the caller keeps the request to pass to answer once
		// the screen finishes.
		request[0] = next(caller);
		assertNotNull(request[0]);
		return follow(request[0]);
	}

	/** Hands the finished screen's result back to its caller, as Android does. */
	static void answer(Activity caller, Intent request, Activity screen) {
		// Fails if the screen has not finished, so a refused input that kept the screen open
		// cannot be answered by mistake.
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		later(10);
	}

	/** The shop management screen of the logged-in keeper, loaded from getShopInfo. */
	static ActivityController<DpgliActivity> shopScreen() {
		// setup runs create, start and resume. shopMessage is set once the shop info answer
		// arrives, and the controller is returned so tests can pause and resume the screen.
		ActivityController<DpgliActivity> c = Robolectric.buildActivity(DpgliActivity.class, new Intent(app(), DpgliActivity.class)).setup();
		waitFor(() -> c.get().shopMessage != null);
		return c;
	}

	JsonObject shop() {
		// Reads the backend record of shop s1 afresh on every call, so it reflects the latest
		// save.
		return server.shop("s1");
	}

	@Test
	public void storeHubOpensShopManagementFilledFromTheBackend() throws Exception {
		login(COURIER);
		Activity home = start(HomePageActivity.class);
		click(home, R.id.img_header_back);
		MyStoreActivity store = (MyStoreActivity) follow(next(home));
		assertTrue(shown(store, R.id.tipImageView));
		// The banner image follows the saved shop state: image_yingyezhong with ownShopState 0
		// here, and image_zhantingyingye after 1 is saved in a later test.
		assertEquals(R.drawable.image_yingyezhong, shadowOf(store.findViewById(R.id.tipImageView).getBackground()).getCreatedFromResId());
		click(store, R.id.share_get_money_TextView);
		Intent[] next = new Intent[1];
		// The gate starts DpgliActivity only after the status answer, so the test polls next until
		// an intent appears.
		waitFor(() -> (next[0] = next(store)) != null);
		DpgliActivity shop = (DpgliActivity) follow(next[0]);
		waitFor(() -> shop.shopMessage != null);
		// texts joins the form's texts with " | ". The fee summary reads 购物满30.00元免收配送费, and the
		// notice is checked separately in dpgg_tv.
		assertEquals("店铺管理 | 店铺名称 | 小王超市 | 店铺公告 | 店铺地址 | 中关村大街1号 | 配送距离 | 3公里 | 配送费 | 购物满30.00元免收配送费 | 接单手机号 | 13800000000 | 配送时间 | 08:00~22:00 | 指定配送时间 | 查看证照 | 营业中 | 暂停营业 | ", texts(shop));
		assertEquals("满30元免配送费", text(shop, R.id.dpgg_tv));
		assertEquals("0", shop.ownShopState);
		assertEquals(1, shop.receiptType);
		// The shop's notify phones are loaded into the application-wide tagList.
		assertEquals("[13800000000]", DeliveryApplication.getInstance().tagList.toString());
		// A form that was just loaded is clean, so baocun stays hidden.
		assertFalse(shown(shop, R.id.baocun));
		click(store, R.id.LinearLayout07);
		assertEquals(YMoreActivity.class.getName(), next(store).getComponent().getClassName());
		// LinearLayout07 and psyTextView start their screens directly, with no gate.
		click(store, R.id.psyTextView);
		assertEquals(HomePageActivity.class.getName(), next(store).getComponent().getClassName());
	}

	/** The staff-status gate in front of shop, goods and orders. */
	@Test
	public void gateByStaffStatusAndShopKeeper() throws Exception {
		MyStoreActivity store = start(MyStoreActivity.class);
		assertFalse(shown(store, R.id.tipImageView));
		// Logged out, a gated row leads to LoginActivity, and back leaves for
		// No_loginHomeActivity.
		click(store, R.id.LinearLayout01);
		assertEquals(LoginActivity.class.getName(), next(store).getComponent().getClassName());
		back(store);
		assertEquals(No_loginHomeActivity.class.getName(), next(store).getComponent().getClassName());
		login(COURIER);
		JsonObject u = server.user(COURIER);
		// status is read from the backend on each gated tap. The same hub therefore opens
		// RealNameAuthenticationActivity for 1, SetCashAccount for 2, a call prompt for 3, and
		// goods or orders for 0.
		u.addProperty("status", "1");
		store = start(MyStoreActivity.class);
		MyStoreActivity s = store;
		gate(s, R.id.share_get_money_TextView);
		assertEquals(RealNameAuthenticationActivity.class.getName(), next(s).getComponent().getClassName());
		u.addProperty("status", "2");
		gate(s, R.id.LinearLayout01);
		Intent cash = next(s);
		assertEquals(SetCashAccount.class.getName(), cash.getComponent().getClassName());
		// SetCashAccount receives 张三 in defaultBankUserName.
		assertEquals("张三", cash.getStringExtra("defaultBankUserName"));
		u.addProperty("status", "3");
		gate(s, R.id.LinearLayout02);
		android.app.Dialog call = ShadowAlertDialog.getLatestDialog();
		assertEquals("亲,需要先通过客服认证后才能进入订单页面哦,现在拨打电话联系客服通过认证吧?", ((TextView) call.findViewById(R.id.message)).getText().toString());
		call.findViewById(R.id.positiveButton).performClick();
		assertEquals("tel:4000000000", next(s).getDataString());
		u.addProperty("status", "0");
		gate(s, R.id.LinearLayout01);
		assertEquals(GoodsActivity.class.getName(), next(s).getComponent().getClassName());
		gate(s, R.id.LinearLayout02);
		assertEquals(ShopOrderSearchActivity.class.getName(), next(s).getComponent().getClassName());
		// With shopkeeper set to 0, the goods row toasts and opens nothing at first. DpgliActivity
		// follows only after a delay, which later(1600) runs out.
		PrefsUtil.putPref(app(), "shopkeeper", "0");
		store = start(MyStoreActivity.class);
		MyStoreActivity k = store;
		gate(k, R.id.LinearLayout01);
		assertEquals("完善店铺信息后才能上传商品开店哦，将自动跳转到店铺页面", toast());
		assertNull(next(k));
		later(1600);
		assertEquals(DpgliActivity.class.getName(), next(k).getComponent().getClassName());
		// A locked user is stopped with a toast even with status 0, and nothing is started.
		u.addProperty("locked", true);
		gate(k, R.id.LinearLayout02);
		assertEquals("帐号被锁定,请联系客服", toast());
		assertNull(next(k));
	}

	/** Each sub-screen returns into the form and marks it changed; each refuses an empty field. */
	@Test
	public void nameNoticeDistanceComeBackIntoTheForm() throws Exception {
		login(COURIER);
		DpgliActivity shop = shopScreen().get();
		Intent[] req = new Intent[1];
		click(shop, R.id.dpmc_ll);
		Activity name = opened(shop, req);
		assertEquals("小王超市", text(name, R.id.searchEditText));
		// The name field refuses the "!" character: the toast shows and the text keeps its old
		// value.
		type(name, R.id.searchEditText, "小王超市!");
		assertEquals("不支持此符号输入", toast());
		assertEquals("小王超市", text(name, R.id.searchEditText));
		// A blank name is refused here, and below so are an empty notice and an empty or zero
		// distance, each with its own toast.
		type(name, R.id.searchEditText, " ");
		click(name, R.id.iv_share_tv);
		assertEquals("还没填写店名呢~", toast());
		assertFalse(name.isFinishing());
		type(name, R.id.searchEditText, "小王便利店");
		click(name, R.id.iv_share_tv);
		// On a valid value the sub-screen finishes and answer delivers the result. The form shows
		// the value, becomes dirty and shows baocun.
		answer(shop, req[0], name);
		assertEquals("小王便利店", text(shop, R.id.dpmc_tv));
		assertTrue(shop.isDirty);
		assertTrue(shown(shop, R.id.baocun));

		click(shop, R.id.dpgg_ll);
		Activity notice = opened(shop, req);
		assertEquals("满30元免配送费", text(notice, R.id.searchEditText));
		type(notice, R.id.searchEditText, "");
		click(notice, R.id.iv_share_tv);
		assertEquals("请设置公告！", toast());
		type(notice, R.id.searchEditText, "今日八折");
		click(notice, R.id.iv_share_tv);
		answer(shop, req[0], notice);
		assertEquals("今日八折", text(shop, R.id.dpgg_tv));

		click(shop, R.id.juli_ll);
		Activity km = opened(shop, req);
		assertEquals("3", text(km, R.id.juli_tv));
		type(km, R.id.juli_tv, "");
		click(km, R.id.iv_share_tv);
		assertEquals("请填写您店铺提供配送的距离！！！", toast());
		type(km, R.id.juli_tv, "0");
		click(km, R.id.iv_share_tv);
		assertEquals("配送的距离不能为0！！！", toast());
		type(km, R.id.juli_tv, "5");
		click(km, R.id.iv_share_tv);
		answer(shop, req[0], km);
		// The distance is typed as a plain number and shown with 公里 appended.
		assertEquals("5公里", text(shop, R.id.juli_tv));
		click(shop, R.id.baocun);
		toast("保存信息成功");
		// One save writes all three changes, after which the form is clean again and a fresh
		// screen loads them back.
		assertEquals("小王便利店 今日八折 5", shop().get("shopname").getAsString() + " " + shop().get("publicnotice").getAsString() + " " + shop().get("distance").getAsString());
		assertFalse(shown(shop, R.id.baocun));
		DpgliActivity again = shopScreen().get();
		assertEquals("店铺管理 | 店铺名称 | 小王便利店 | 店铺公告 | 店铺地址 | 中关村大街1号 | 配送距离 | 5公里 | 配送费 | 购物满30.00元免收配送费 | 接单手机号 | 13800000000 | 配送时间 | 08:00~22:00 | 指定配送时间 | 查看证照 | 营业中 | 暂停营业 | ", texts(again));
	}

	/** The fee rules in cents, the free threshold, the zero-fee confirm and the empty fee. */
	@Test
	public void deliveryFeeRules() throws Exception {
		login(COURIER);
		DpgliActivity shop = shopScreen().get();
		Intent[] req = new Intent[1];
		click(shop, R.id.dppsf_ll);
		Activity fee = opened(shop, req);
		// The fee screen shows yuan, 5 and 30, while the form keeps the rules in cents.
		assertEquals("5", text(fee, R.id.dpglpsf_tv));
		assertEquals("30", text(fee, R.id.dpglpsf_tv1));
		assertEquals("购物满30元免收配送费", text(fee, R.id.gouman_tv));
		type(fee, R.id.dpglpsf_tv, "");
		click(fee, R.id.iv_share_tv);
		assertEquals("请设置每单收取配送费金额！！！", toast());
		type(fee, R.id.dpglpsf_tv, "6");
		// linearLayout_view1 toggles the free-delivery threshold; two taps leave it on so that 40
		// can be typed.
		click(fee, R.id.linearLayout_view1);
		click(fee, R.id.linearLayout_view1);
		type(fee, R.id.dpglpsf_tv1, "40");
		click(fee, R.id.iv_share_tv);
		answer(shop, req[0], fee);
		assertEquals("购物满40.00元免收配送费", text(shop, R.id.dppsf_tv));
		// Yuan become cents held as strings: 6 becomes 600 and 40 becomes 4000, while the summary
		// reads 40.00.
		assertEquals("600", shop.runRules);
		assertEquals("4000", shop.freeRules);
		assertTrue(shown(shop, R.id.baocun));

		click(shop, R.id.dppsf_ll);
		fee = opened(shop, req);
		// One tap turns the threshold off and clears its field, so only the per-order fee remains:
		// 每单配送费6.00元.
		click(fee, R.id.linearLayout_view1);
		assertEquals("", text(fee, R.id.dpglpsf_tv1));
		click(fee, R.id.iv_share_tv);
		answer(shop, req[0], fee);
		assertEquals("每单配送费6.00元", text(shop, R.id.dppsf_tv));

		click(shop, R.id.dppsf_ll);
		fee = opened(shop, req);
		// A fee of 0 asks for confirmation before finishing. Once it is accepted, the summary
		// reads 每单免配送费 and runRules becomes 0.
		type(fee, R.id.dpglpsf_tv, "0");
		click(fee, R.id.iv_share_tv);
		assertEquals("配送费设置为0元时，店铺全场免配送费哦", shadowOf(alert()).getMessage().toString());
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		answer(shop, req[0], fee);
		assertEquals("每单免配送费", text(shop, R.id.dppsf_tv));
		assertEquals("0", shop.runRules);
	}

	/** The other fee screens, from their intents. */
	@Test
	public void otherFeeScreensFromTheirIntents() {
		// runrules 300 shows as 3. freerules -1 leaves the threshold field disabled until
		// linearLayout_view1 is tapped. The 20 typed there returns as mj 2000, while psf stays at
		// 300.
		Intent in = new Intent(app(), DppsfActivityNew.class).putExtra("runrules", "300").putExtra("freerules", "-1");
		DppsfActivityNew fee = start(DppsfActivityNew.class, in);
		assertEquals("3", text(fee, R.id.dpglpsf_tv));
		assertFalse(fee.findViewById(R.id.dpglpsf_tv1).isEnabled());
		click(fee, R.id.linearLayout_view1);
		type(fee, R.id.dpglpsf_tv1, "20");
		click(fee, R.id.iv_share_tv);
		assertTrue(fee.isFinishing());
		assertEquals("300", shadowOf(fee).getResultIntent().getStringExtra("psf"));
		assertEquals("2000", shadowOf(fee).getResultIntent().getStringExtra("mj"));

		// DppsfxzActivity returns the picked label in name, with result code 2 for the item at
		// position 2.
		DppsfxzActivity pick = start(DppsfxzActivity.class);
		ListView list = (ListView) pick.findViewById(R.id.xzpsf_lv);
		assertEquals("配送费3元", list.getAdapter().getItem(2));
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(pick.isFinishing());
		assertEquals(2, shadowOf(pick).getResultCode());
		assertEquals("配送费3元", shadowOf(pick).getResultIntent().getStringExtra("name"));
	}

	/** Add a notify phone with the SMS code the stand-in recorded, a wrong code refused, delete one after the confirm. */
	@Test
	public void notifyPhones() throws Exception {
		login(COURIER);
		ActivityController<DpgliActivity> c = shopScreen();
		DpgliActivity shop = c.get();
		click(shop, R.id.dpjdsjh_ll);
		DppsjdsjActivity_add phones = (DppsjdsjActivity_add) follow(next(shop));
		ListView list = (ListView) phones.findViewById(R.id.jdsjh_listview);
		// The adapter holds two rows besides the phones, so count minus 2 is the phone count. The
		// first phone sits at position 1, and the keeper's own number has no delete icon.
		assertEquals(1, list.getAdapter().getCount() - 2);
		View own = list.getAdapter().getView(1, null, list);
		assertEquals("13800000000", ((TextView) own.findViewById(R.id.psf_tv)).getText().toString());
		assertEquals(View.GONE, own.findViewById(R.id.icon_delete).getVisibility());
		click(phones, R.id.add_jdsj);
		assertEquals(View.VISIBLE, phones.linearLayout2.getVisibility());
		phones.phoneInput.setText("13900000009");
		assertTrue(phones.getCodeButton.isEnabled());
		phones.getCodeButton.performClick();
		toast("获取验证码成功!");
		String code = BackendServer.lastSmsCode("13900000009");
		// The wrong code is whichever of 000000 and 111111 differs from the recorded code, so it
		// never matches by chance.
		phones.smsCodeInput.setText(code.equals("000000") ? "111111" : "000000");
		phones.loginButton.performClick();
		toast("验证码错误");
		// A refused code adds nothing to tagList.
		assertEquals(1, DeliveryApplication.getInstance().tagList.size());
		phones.smsCodeInput.setText(code);
		assertTrue(phones.loginButton.isEnabled());
		phones.loginButton.performClick();
		waitFor(() -> DeliveryApplication.getInstance().tagList.size() == 2);
		assertEquals("13900000009", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.psf_tv)).getText().toString());
		back(phones);
		assertTrue(phones.isFinishing());
		// The form reads the phones again on resume, so pause and resume play the return from the
		// phone screen. The form then shows the new number and is dirty.
		c.pause().resume();
		assertEquals("13900000009", text(shop, R.id.dpjdsjh_tv));
		assertTrue(shop.isDirty);
		click(shop, R.id.baocun);
		toast("保存信息成功");
		// The save sends every phone as a jiedanphone object, in list order.
		assertEquals("[{\"jiedanphone\":\"13800000000\"},{\"jiedanphone\":\"13900000009\"}]", shop().get("jiedanphones").toString());
		waitFor(() -> DeliveryApplication.getInstance().tagList.size() == 2);

		click(shop, R.id.dpjdsjh_ll);
		phones = (DppsjdsjActivity_add) follow(next(shop));
		list = (ListView) phones.findViewById(R.id.jdsjh_listview);
		list.getAdapter().getView(2, null, list).findViewById(R.id.icon_delete).performClick();
		assertEquals("您确认删除吗？", shadowOf(alert()).getMessage().toString());
		// Cancelling the delete confirm keeps the phone. Confirming removes it from both tagList
		// and the list.
		press(alert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, DeliveryApplication.getInstance().tagList.size());
		list.getAdapter().getView(2, null, list).findViewById(R.id.icon_delete).performClick();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("[13800000000]", DeliveryApplication.getInstance().tagList.toString());
		assertEquals(1, list.getAdapter().getCount() - 2);
	}

	/** The older list screen opens the add screen; leaving the phones unchanged leaves the form clean. */
	@Test
	public void phoneListFromItsIntentAndUnchangedPhones() throws Exception {
		DppsjdsjActivity list = start(DppsjdsjActivity.class);
		click(list, R.id.add_jdsj);
		assertEquals(DppsjdsjActivity_add.class.getName(), next(list).getComponent().getClassName());
		login(COURIER);
		ActivityController<DpgliActivity> c = shopScreen();
		DpgliActivity shop = c.get();
		click(shop, R.id.dpjdsjh_ll);
		Activity phones = follow(next(shop));
		// Leaving the phone screen with no change keeps the form clean after resume.
		back(phones);
		c.pause().resume();
		assertFalse(shop.isDirty);
		assertFalse(shown(shop, R.id.baocun));
	}

	/** Business hours from the wheel picker; confirming the shown hours changes nothing. */
	@Test
	public void businessHours() {
		login(COURIER);
		DpgliActivity shop = shopScreen().get();
		click(shop, R.id.time_ll);
		// The time picker opens right away, and confirming the shown hours leaves isDirty false.
		assertTrue(shop.progressDialog.isShowing());
		shop.progressDialog.confirmButton.performClick();
		assertFalse(shop.progressDialog.isShowing());
		assertFalse(shop.isDirty);
		click(shop, R.id.time_ll);
		View content = shop.progressDialog.getContentView();
		// Starting from 08:00~22:00, dragging the start wheel by -54 dp moves it to 09:00, and
		// dragging the end wheel by +90 dp moves it to 20:00.
		drag(content.findViewById(R.id.time), dp(-36 * 1.5f));
		drag(content.findViewById(R.id.time1), dp(36 * 2.5f));
		shop.progressDialog.confirmButton.performClick();
		assertEquals("09:00~20:00", text(shop, R.id.dppssj_tv));
		assertTrue(shown(shop, R.id.baocun));
		click(shop, R.id.baocun);
		toast("保存信息成功");
		// The hours are saved as numbers. The reloaded shop holds hour as the string "9", which is
		// waited for before the text is checked.
		assertEquals("{\"begintime1\":{\"hour\":9,\"minute\":0},\"endtime1\":{\"hour\":20,\"minute\":0}}", shop().get("shophours").toString());
		waitFor(() -> shop.shopMessage.shop.shophours.begintime1.hour.equals("9"));
		assertEquals("09:00~20:00", text(shop, R.id.dppssj_tv));
		click(shop, R.id.time_ll);
		// A drag far past the start still ends one hour after it, giving 09:00~10:00.
		drag(shop.progressDialog.getContentView().findViewById(R.id.time1), dp(36 * 11.2f));
		shop.progressDialog.confirmButton.performClick();
		assertEquals("09:00~10:00", text(shop, R.id.dppssj_tv));
	}

	/** Open/paused and the receipt type, saved; the hub shows the new state; leaving unsaved asks first. */
	@Test
	public void stateAndReceiptSavedAndUnsavedExitAsks() {
		login(COURIER);
		DpgliActivity shop = shopScreen().get();
		// shop_ztye and radiobutton1 set the paused state and receiptType 0, with nothing saved
		// yet.
		click(shop, R.id.shop_ztye);
		click(shop, R.id.radiobutton1);
		assertEquals(0, shop.receiptType);
		// back returns true and shows the unsaved prompt instead of leaving; the negative button
		// keeps the screen.
		assertTrue(back(shop));
		assertEquals("您的信息尚未保存,确定返回吗?", shadowOf(alert()).getMessage().toString());
		press(alert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(shop.isFinishing());
		click(shop, R.id.baocun);
		toast("保存信息成功");
		// The saved state 1 is also stored in the ownshopstate preference, and a new hub shows
		// image_zhantingyingye.
		assertEquals("1 0", shop().get("ownshopstate").getAsString() + " " + shop().get("receipt").getAsString());
		assertEquals("1", PrefsUtil.getPref(app(), "ownshopstate", ""));
		MyStoreActivity store = start(MyStoreActivity.class);
		assertEquals(R.drawable.image_zhantingyingye, shadowOf(store.findViewById(R.id.tipImageView).getBackground()).getCreatedFromResId());
		click(shop, R.id.shop_yyz);
		// Confirming the unsaved prompt leaves without saving: the shop_yyz change is never sent,
		// so the backend still holds 1.
		click(shop, R.id.img_header_back);
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(shop.isFinishing());
		assertEquals("1", shop().get("ownshopstate").getAsString());
	}

	/** A keeper without a shop saves without a name (refused), then with one: the shop is made and the goods open. */
	@Test
	public void firstSaveNeedsAName() throws Exception {
		login("13700000000");
		DpgliActivity shop = shopScreen().get();
		// This user has no shop, so shopMessage.shop is null. A save without a name adds nothing
		// to shops.
		assertNull(shop.shopMessage.shop);
		click(shop, R.id.shop_yyz);
		click(shop, R.id.baocun);
		toast("请填写店铺名称");
		assertEquals(2, server.db.getAsJsonArray("shops").size());
		click(shop, R.id.dpmc_ll);
		Intent[] req = new Intent[1];
		Activity name = opened(shop, req);
		type(name, R.id.searchEditText, "新店");
		click(name, R.id.iv_share_tv);
		answer(shop, req[0], name);
		click(shop, R.id.time_ll);
		shop.progressDialog.confirmButton.performClick();
		// A new shop's picker starts at 09:00~21:00, and confirming keeps it.
		assertEquals("09:00~21:00", text(shop, R.id.dppssj_tv));
		click(shop, R.id.baocun);
		toast("保存信息成功");
		// The new shop is appended as the third record.
		JsonObject made = server.db.getAsJsonArray("shops").get(2).getAsJsonObject();
		assertEquals("新店 9 21", made.get("shopname").getAsString() + " " + made.getAsJsonObject("shophours").getAsJsonObject("begintime1").get("hour")
				+ " " + made.getAsJsonObject("shophours").getAsJsonObject("endtime1").get("hour"));
		// The first save sets shopkeeper to 1, so the gate now opens goods instead of redirecting
		// to the shop page.
		assertEquals("1", PrefsUtil.getPref(app(), "shopkeeper", ""));
		MyStoreActivity store = start(MyStoreActivity.class);
		server.user("13700000000").addProperty("status", "0");
		gate(store, R.id.LinearLayout01);
		assertEquals(GoodsActivity.class.getName(), next(store).getComponent().getClassName());
	}

	/** The designated delivery time and its two pickers; coming back changes nothing in the form. */
	@Test
	public void designatedDeliveryTime() throws Exception {
		login(COURIER);
		DpgliActivity shop = shopScreen().get();
		click(shop, R.id.zdpssj_ll);
		Intent[] req = new Intent[1];
		Dpglpssj time = (Dpglpssj) opened(shop, req);
		click(time, R.id.xdsj_btn);
		// Here -54 dp on the start wheel turns 09:00~21:00 into 10:00~21:00. For xdsj_pssj, -90 dp
		// on the end wheel gives 09:00~23:00.
		drag(time.timePopup.getContentView().findViewById(R.id.time), dp(-36 * 1.5f));
		time.timePopup.confirmButton.performClick();
		assertEquals("10:00~21:00", text(time, R.id.xdsj_btn));
		click(time, R.id.xdsj_pssj);
		drag(time.timePopup.getContentView().findViewById(R.id.time1), dp(-36 * 2.5f));
		time.timePopup.confirmButton.performClick();
		assertEquals("09:00~23:00", text(time, R.id.xdsj_pssj));
		click(time, R.id.xdsj_btn);
		// Reopening xdsj_btn shows that button's own last value, not the last value picked.
		assertEquals("10:00~21:00", time.timePopup.selectedTime);
		time.finish();
		answer(shop, req[0], time);
		// Returning from this screen changes nothing that the form saves.
		assertFalse(shop.isDirty);
	}

	/** The licence list, and the viewer from its intent uploading a new photo from the gallery, then by the camera: a cancelled shot uploads nothing, one taken while the screen was recreated uploads as the same licence. */
	@Test
	public void shopLicences() throws Exception {
		login(COURIER);
		DpgliActivity shop = shopScreen().get();
		click(shop, R.id.zzsc_ll);
		DpglZjzList list = (DpglZjzList) follow(next(shop));
		assertEquals("查看证照", text(list, R.id.tv_header_text));
		String old = shop().get("businessid").getAsString();
		DpglZjShowActivity show = start(DpglZjShowActivity.class, new Intent(app(), DpglZjShowActivity.class).putExtra("businessid", old));
		click(show, R.id.iv_share_tv);
		popup().getContentView().findViewById(R.id.select_img_from_local).performClick();
		Intent pick = next(show);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri uri = Uri.parse("content://media/external/images/1");
		// A 40×30 PNG is registered as the stream behind the picked URI, so the upload has image
		// bytes to read.
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app().getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
		shadowOf(show).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The upload replaces businessid in the backend, and the list, the form and the viewer all
		// take the new URL.
		waitFor(() -> !old.equals(shop().get("businessid").getAsString()));
		String url = shop().get("businessid").getAsString();
		waitFor(() -> url.equals(list.businessId));
		assertEquals(url, shop.shopMessage.shop.businessid);
		assertEquals(url, show.businessId);

		// Storage is mounted because the camera request carries an EXTRA_OUTPUT file path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<DpglZjShowActivity> c = Robolectric.buildActivity(DpglZjShowActivity.class,
				new Intent(app(), DpglZjShowActivity.class).putExtra("businessid", url)).setup();
		click(c.get(), R.id.iv_share_tv);
		popup().getContentView().findViewById(R.id.takePhotoTextView).performClick();
		Intent shot = next(c.get());
		GoodsJobsTest.picture(new java.io.File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// A cancelled shot uploads nothing, even with a picture written at the output path.
		shadowOf(c.get()).receiveResult(shot, Activity.RESULT_CANCELED, null);
		later(300);
		assertEquals(url, shop().get("businessid").getAsString());
		click(c.get(), R.id.iv_share_tv);
		popup().getContentView().findViewById(R.id.takePhotoTextView).performClick();
		// The screen is recreated between the camera request and its result. onActivityResult is
		// then called directly with request code 1 and no data, and the picture still uploads.
		c.recreate();
		c.get().onActivityResult(1, Activity.RESULT_OK, null);
		waitFor(() -> !url.equals(c.get().businessId));
		assertEquals(shop().get("businessid").getAsString(), c.get().businessId);
	}

	/** The shop-opening and delivery rules pages, chosen by the intent's flags. */
	@Test
	public void rulesPages() throws Exception {
		MyStoreActivity store = start(MyStoreActivity.class);
		String[] want = {"开店须知", "配送须知"};
		int[] rows = {R.id.LinearLayout03, R.id.LinearLayout04};
		// The two rule rows set intent flags 5 and 6, the flag values OperateGuideActivity maps to
		// these two pages.
		for (int i = 0; i < 2; i++) {
			click(store, rows[i]);
			Intent in = next(store);
			assertEquals(5 + i, in.getFlags());
			Activity page = follow(in);
			assertEquals(want[i], text(page, R.id.tv_head_title));
			assertNotNull(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
			click(page, R.id.rl_back);
			assertTrue(page.isFinishing());
		}
	}
}
