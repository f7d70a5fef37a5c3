/*
 * Exercises the money and identity screens against BackendServer. It covers paged history and
 * ledger lists, the profile, the three-photo real-name check, binding or changing a payout card,
 * the withdrawal sheet, the business-circle picker and the inviter form. Tests seed rows with add
 * or by copying an order, then open screens and feed camera, gallery and bank picks back through
 * Robolectric's activity-result shadows. They then compare screen text, toasts and the server's
 * user rows. Most tests switch between COURIER, who has data, and NEWBIE, who has none, to cover
 * both states.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pulltorefresh.library.PullToRefreshListView;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PrefsUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telnezo.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name check, payout card, withdrawal sheet, money lists, my info, business circle, inviter. */
public class IdentityMoneyJobsTest extends AppTest {
	/**
	 * A user whose ledger, withdrawal and order lists come back empty, who has no bound card, and
	 * who starts unverified.
	 */
	static final String NEWBIE = "13800000009";

	/**
	 * Zero before an adapter is set, so waitFor can poll from the moment the screen starts.
	 */
	static int rows(PullToRefreshListView list) {
		ListAdapter a = list.getRefreshableView().getAdapter();
		return a == null ? 0 : a.getCount();
	}

	/**
	 * Adds n copies of a JSON template with each '#' replaced by the copy's index: n=10 with "W#"
	 * and "100#" gives W0…W9 and creationDate 1000…1009.
	 */
	void add(String table, int n, String row) {
		for (int i = 0; i < n; i++) server.t(table).add(JsonParser.parseString(row.replace("#", "" + i)));
	}

	/** GoodsMoneyActivity for flags 1, 2, 3, 7; YaoqingdeliveryActivity for 4, 5, 6. */
	@SuppressWarnings("unchecked")
	static Activity open(String flag) {
		// The flag is matched as a substring of "456", which for the single-digit flags used here
		// picks 4, 5 and 6.
		Class<?> cls = "456".contains(flag) ? YaoqingdeliveryActivity.class : GoodsMoneyActivity.class;
		return start((Class<Activity>) cls, new Intent(app(), cls).putExtra("flag", flag));
	}

	/** Loads the first page, then the next pages until the backend has no more; a pull down reloads page one. */
	static void pages(PullToRefreshListView list, int first, int all) {
		// With first=10 and all=11: wait for 10 rows, load more to reach 11, load once more for
		// the no-more-data toast with 11 kept, then refresh back to 10.
		waitFor(() -> rows(list) == first);
		pull(list, true);
		waitFor(() -> rows(list) == all);
		// Clears old toasts, so the check sees only the toast from the next load.
		ShadowToast.reset();
		pull(list, true);
		toast("没有更多的数据");
		assertEquals(all, rows(list));
		pull(list, false);
		waitFor(() -> rows(list) == first);
	}

	@Test
	public void withdrawalHistoryPagesAndEmptyState() {
		login(COURIER);
		// Ten withdrawals on top of COURIER's seeded one give the 11 rows that pages expects.
		add("withdrawals", 10, "{userid:u1,liushuihao:W#,creationDate:'100#',tixianmoney:'100',detail:'提现',shouxumoney:'0'}");
		CashHistoryActivity a = start(CashHistoryActivity.class);
		PullToRefreshListView list = a.findViewById(R.id.listView1);
		pages(list, 10, 11);
		assertTrue(texts(a), texts(a).contains("20.00元 | ") && texts(a).contains("W202405200001 | 提现到工商银行 | 1.00元"));
		assertFalse(shown(a, R.id.noCashLinearLayout));
		login(NEWBIE);
		CashHistoryActivity none = start(CashHistoryActivity.class);
		waitFor(() -> shown(none, R.id.noCashLinearLayout));
		assertFalse(shown(none, R.id.listView1));
	}

	@Test
	public void finishedOrderEarningsPagesAndEmptyState() {
		login(COURIER);
		for (int i = 0; i < 10; i++) {
			// Copies o8 ten times with order ids f0…f9 and cosingtime 1000…1009; with o8 itself
			// that makes 11 finished orders.
			JsonObject o = server.order("o8").deepCopy();
			o.addProperty("orderid", "f" + i);
			o.addProperty("cosingtime", "100" + i);
			server.t("orders").add(o);
		}
		MeAllFinishOrderActivity a = start(MeAllFinishOrderActivity.class);
		PullToRefreshListView list = a.findViewById(R.id.listView1);
		pages(list, 10, 11);
		assertTrue(texts(a), texts(a).contains("o8 | ") && texts(a).contains("49.90元 | 5.00元 | 2.00元 | 7.00元"));
		login(NEWBIE);
		MeAllFinishOrderActivity none = start(MeAllFinishOrderActivity.class);
		waitFor(() -> shown(none, R.id.noOrderLinearLayout));
		assertFalse(shown(none, R.id.listView1));
	}

	/**
	 * Per flag: the flag, the header title, an amount expected on screen (null when a note is
	 * expected), and the empty-state note.
	 */
	static final String[][] MONEY = {{"1", "货款金额", "49.90元", "现在还没有货款金额哦！快去接单吧~~"}, {"2", "配送金额", "7.00元", "现在还没有配送费哦！快去接单吧~~"},
			{"3", "补贴金额", "2.00元", "现在还没有补贴金额哦！"}, {"7", "其他金额", "10.00元", "现在还没有其他金额哦！"},
			{"4", "邀请配送员奖励", "5.00元", "现在还没有邀请配送员奖励哦！"}, {"5", "邀请新用户奖励", "3.00元", "现在还没有邀请新用户奖励哦！"},
			{"6", "邀请充值奖励", null, "现在还没有充值奖励哦！"}};

	/** Income (flags 1, 2, 3, 7) and invite rewards (flags 4, 5, 6): each flag lists its own ledger rows under its title, in pages, or its own empty note. */
	@Test
	public void incomeAndInviteRewardsByFlag() {
		login(COURIER);
		// Only flags 2 and 4 get ten extra rows, so only they reach a second page below.
		add("ledger", 10, "{userid:u1,flag:'2',deliverymoney:'100',detail:'d',creationDate:'100#'}");
		add("ledger", 10, "{userid:u1,flag:'4',deposit:'100',detail:'d',creationDate:'100#'}");
		for (String[] m : MONEY) {
			Activity a = open(m[0]);
			TextView note = a.findViewById(R.id.noteTextView);
			PullToRefreshListView list = a.findViewById(R.id.goodsmoney_lv);
			// Either rows or the empty note ends the load, so the wait accepts both.
			waitFor(() -> rows(list) > 0 || note.length() > 0);
			assertEquals(m[1], ((TextView) a.findViewById(R.id.tv_header_text)).getText().toString());
			if (m[2] == null) {
				assertEquals(m[3], note.getText().toString());
			} else {
				assertTrue(texts(a), texts(a).contains(m[2]) && !shown(a, R.id.noMoneyLinearLayout));
			}
			if ("24".contains(m[0])) pages(list, 10, 11);
		}
		login(NEWBIE);
		for (String[] m : MONEY) {
			Activity a = open(m[0]);
			TextView note = a.findViewById(R.id.noteTextView);
			// For NEWBIE, every flag ends with its note and a hidden list.
			waitFor(() -> note.length() > 0);
			assertEquals(m[3], note.getText().toString());
			assertFalse(shown(a, R.id.goodsmoney_lv));
		}
	}

	/** A real picture in the app's files (what the camera writes, or what the gallery hands back). */
	static File picture(String name) throws Exception {
		// A 300×200 PNG in the files directory, coloured from the name's hash with alpha forced
		// opaque; "c.png" and "g.png" differ in the low 24 bits, so the two pictures differ.
		File f = new File(app().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			b.eraseColor(name.hashCode() | 0xff000000);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Home "my info" -> profile; rename; avatar through the photo sheet; the entries to the payout card, the finished orders and the withdrawals. */
	@Test
	public void myInfoFromHomeRenamesAndChangesAvatar() throws Exception {
		login(COURIER);
		HomePageActivity home = start(HomePageActivity.class);
		home.findViewById(R.id.llt_last_week).performClick();
		// A controller, so the profile can be paused when the photo sheet covers it.
		ActivityController<PersonalInfo> c = Robolectric.buildActivity(PersonalInfo.class, next(home)).setup();
		PersonalInfo info = c.get();
		EditText name = info.findViewById(R.id.textView3);
		waitFor(() -> name.length() > 0);
		assertEquals("张师傅", name.getText().toString());
		assertEquals(COURIER, ((TextView) info.findViewById(R.id.myinfo_umber)).getText().toString());
		name.setText("");
		info.findViewById(R.id.iv_header_more).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		name.setText("王师傅");
		info.findViewById(R.id.iv_header_more).performClick();
		toast("保存姓名成功");
		assertEquals("王师傅", server.user(COURIER).get("username").getAsString());

		// Keeps the old avatar URL to prove the upload replaced it.
		String avatar = server.user(COURIER).get("userimage").getAsString();
		info.findViewById(R.id.select_header_img).performClick();
		Intent sheet = next(info);
		c.pause();
		SelectImgAndTakePhotoActivity pick = (SelectImgAndTakePhotoActivity) follow(sheet);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_img_from_local).performClick();
		Intent gallery = next(pick);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Delivers a gallery result whose data is a file URI of a real PNG.
		shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("a.png"))));
		assertTrue(pick.isFinishing());
		// The sheet finishes and opens a second profile screen, after which the upload toast
		// appears.
		PersonalInfo info2 = (PersonalInfo) follow(next(pick));
		toast("上传头像成功");
		assertFalse(avatar.equals(server.user(COURIER).get("userimage").getAsString()));
		// Waits for userInfo, so the card entry below can carry cardId and defaultCardNum.
		waitFor(() -> info2.userInfo != null);
		info2.findViewById(R.id.select_cash_account).performClick();
		Intent card = next(info2);
		assertEquals(SetCashAccount.class.getName(), card.getComponent().getClassName());
		assertEquals("c1", card.getStringExtra("cardId"));
		assertEquals("6222020200112233445", card.getStringExtra("defaultCardNum"));
		info2.findViewById(R.id.mine_cash_btn).performClick();
		assertEquals(CashHistoryActivity.class.getName(), next(info2).getComponent().getClassName());
		info2.findViewById(R.id.person_shenpi).performClick();
		assertEquals(MeAllFinishOrderActivity.class.getName(), next(info2).getComponent().getClassName());
		info2.findViewById(R.id.iv_header_back_button).performClick();
		// Back from the second profile leaves both profile screens finishing.
		assertTrue(info.isFinishing() && info2.isFinishing());
	}

	/** Opens the photo popup of a slot and picks by camera (writes the picture where the camera would) or from the gallery. */
	static void photo(RealNameAuthenticationActivity rn, int slot, boolean camera, int result) throws Exception {
		// The slot opens mPopupWindow; urlDetailTextView is the camera entry and isToBrowser the
		// gallery entry, as the asserted actions show.
		rn.findViewById(slot).performClick();
		rn.mPopupWindow.getContentView().findViewById(camera ? R.id.urlDetailTextView : R.id.isToBrowser).performClick();
		Intent asked = next(rn);
		Intent data = null;
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
			// For the camera, the picture is moved to the EXTRA_OUTPUT path the activity asked
			// for, and no data intent is returned.
			picture("c.png").renameTo(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		} else {
			data = new Intent().setData(Uri.fromFile(picture("g.png")));
		}
		shadowOf(rn).receiveResult(asked, result, data);
	}

	static boolean shownAll(Activity a, int... ids) {
		// False at the first hidden id; true when all are shown or no ids are given.
		for (int id : ids) if (!shown(a, id)) return false;
		return true;
	}

	/** Real-name check from my info (not yet verified): name, ID number, three photos (camera, gallery, gallery), each uploaded to its slot, then newIdCardQuery. */
	@Test
	public void realNameCheckFromMyInfo() throws Exception {
		login(NEWBIE);
		PersonalInfo info = start(PersonalInfo.class);
		waitFor(() -> ((TextView) info.findViewById(R.id.myinfo_umber)).length() > 0);
		info.findViewById(R.id.select_cash_account).performClick();
		RealNameAuthenticationActivity rn = (RealNameAuthenticationActivity) follow(next(info));
		((EditText) rn.findViewById(R.id.userNameEditText)).setText("王五");
		((EditText) rn.findViewById(R.id.shenfenzhengNumberEditText)).setText("11010119900101123X");
		assertTrue(rn.findViewById(R.id.btn_next).isEnabled());
		photo(rn, R.id.shenfenImageView1, true, Activity.RESULT_OK);
		waitFor(() -> shown(rn, R.id.shenfenImageView1Succ));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The first slot's photo is stored under the key Body.
		assertEquals("[Body]", server.user(NEWBIE).getAsJsonObject("cards").keySet().toString());
		photo(rn, R.id.shenfenImageView2, false, Activity.RESULT_OK);
		waitFor(() -> shown(rn, R.id.shenfenImageView2Succ));
		photo(rn, R.id.shenfenImageView3, false, Activity.RESULT_OK);
		waitFor(() -> shown(rn, R.id.shenfenImageView3Succ));
		assertEquals(3, server.user(NEWBIE).getAsJsonObject("cards").size());
		rn.findViewById(R.id.btn_next).performClick();
		toast("身份信息上传成功");
		assertTrue(rn.isFinishing());
		assertEquals("王五", server.user(NEWBIE).get("realname").getAsString());
		// Submitting the check sets the user's status to "2".
		assertEquals("2", server.user(NEWBIE).get("status").getAsString());
	}

	/** The picture the server keeps for a real-name slot (Body, Positive, Reverse). */
	byte[] card(String kind) {
		String url = server.user(NEWBIE).getAsJsonObject("cards").get(kind).getAsString();
		// Keeps the URL from "img/" on, the key under which server.images holds the bytes.
		return server.images.get(url.substring(url.indexOf("img/")));
	}

	/** Real-name rules: ID length, the photos in order, a cancelled pick uploads nothing, a failed upload is retried with its own photo after another slot's, the server's ID check. */
	@Test
	public void realNameRules() throws Exception {
		login(NEWBIE);
		RealNameAuthenticationActivity rn = start(RealNameAuthenticationActivity.class);
		EditText id = rn.findViewById(R.id.shenfenzhengNumberEditText);
		((EditText) rn.findViewById(R.id.userNameEditText)).setText("王五");
		// 14 digits keeps the button disabled; 16 digits enables it but is refused as neither 15
		// nor 18; a 15-digit number then passes, and the missing first photo is reported.
		id.setText("11010119900101");
		assertFalse(rn.findViewById(R.id.btn_next).isEnabled());
		id.setText("1101011990010112");
		rn.findViewById(R.id.btn_next).performClick();
		assertEquals("身份证号应该是15位或者18位", ShadowToast.getTextOfLatestToast());
		id.setText("110101900101123");
		rn.findViewById(R.id.btn_next).performClick();
		assertEquals("请上传手持身份证自拍照", ShadowToast.getTextOfLatestToast());

		// A cancelled gallery pick shows neither the success nor the failure marker.
		photo(rn, R.id.shenfenImageView1, false, Activity.RESULT_CANCELED);
		later(300);
		assertFalse(shown(rn, R.id.shenfenImageView1Succ) || shown(rn, R.id.shenfenLinearLayout1Fail));
		// With the server stopped, the camera upload fails and shows the failure marker.
		server.stop();
		photo(rn, R.id.shenfenImageView1, true, Activity.RESULT_OK);
		waitFor(() -> shown(rn, R.id.shenfenLinearLayout1Fail));
		assertEquals("上传失败，请检查网络连接或稍后再试", ShadowToast.getTextOfLatestToast());
		// The new server needs a fresh login.
		server = BackendServer.start();
		login(NEWBIE);
		photo(rn, R.id.shenfenImageView3, false, Activity.RESULT_OK);
		waitFor(() -> shown(rn, R.id.shenfenImageView3Succ));
		// The retry after slot 3's upload re-sends slot 1's own camera picture, so Body (c.png)
		// differs from Reverse (g.png).
		rn.findViewById(R.id.shenfenTextView1Fail).performClick();
		waitFor(() -> shown(rn, R.id.shenfenImageView1Succ));
		assertFalse(Arrays.equals(card("Reverse"), card("Body")));
		assertFalse(shown(rn, R.id.shenfenLinearLayout1Fail));
		rn.findViewById(R.id.btn_next).performClick();
		// Slot 2 is still empty, so submitting is refused.
		assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
		photo(rn, R.id.shenfenImageView2, false, Activity.RESULT_OK);
		waitFor(() -> shownAll(rn, R.id.shenfenImageView2Succ, R.id.shenfenImageView3Succ));
		// An 18-character number ending in A passes the local checks; the server refuses it, and
		// status stays "1".
		id.setText("11010119900101123A");
		rn.findViewById(R.id.btn_next).performClick();
		toast("身份证号码格式不正确");
		assertFalse(rn.isFinishing());
		assertEquals("1", server.user(NEWBIE).get("status").getAsString());
	}

	/** SetCashAccount's bank row -> SelectBankActivity (checkBank) -> the chosen row comes back. */
	static void chooseBank(SetCashAccount set, int row) throws Exception {
		set.findViewById(R.id.linearLayout5).performClick();
		Intent asked = next(set);
		SelectBankActivity banks = (SelectBankActivity) follow(asked);
		ListView list = banks.findViewById(R.id.selectBankListView);
		waitFor(() -> list.getAdapter() != null);
		// Only the position matters here, so a null view is passed.
		list.performItemClick(null, row, 0);
		assertTrue(banks.isFinishing());
		// Copies the picker's result code and intent into SetCashAccount's result, as a real
		// return would.
		shadowOf(set).receiveResult(asked, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
	}

	/** Payout card from my info with a bound card: the card shows masked; another bank is chosen; updateBindBank keeps the card number. */
	@Test
	public void changePayoutCardFromMyInfo() throws Exception {
		login(COURIER);
		PersonalInfo info = start(PersonalInfo.class);
		waitFor(() -> ((TextView) info.findViewById(R.id.myinfo_umber)).length() > 0);
		info.findViewById(R.id.select_cash_account).performClick();
		SetCashAccount set = (SetCashAccount) follow(next(info));
		assertEquals("张三", text(set, R.id.cardUserNameEditText));
		// The phone keeps its first 3 and last 4 digits; the 19-digit card keeps its first 6 and
		// last 4, with 9 stars between.
		assertEquals("138****0000", text(set, R.id.cardPhoneNumberEditText));
		assertEquals("622202*********3445", text(set, R.id.cardNumberEditText));
		assertEquals("工商银行", text(set, R.id.textView3));
		chooseBank(set, 2);
		assertEquals("招商银行", text(set, R.id.textView3));
		set.findViewById(R.id.btn_next).performClick();
		toast("修改成功");
		assertTrue(set.isFinishing());
		JsonObject bank = server.user(COURIER).getAsJsonObject("bank");
		// The bank record keeps its card number and card id c1; only the bank changes, to b3.
		assertEquals("b3 招商银行 6222020200112233445 13800000000 c1", bank.get("id").getAsString() + " " + bank.get("bankname").getAsString() + " "
				+ bank.get("bankcardnumber").getAsString() + " " + bank.get("bankcardphonenumber").getAsString() + " " + bank.get("bankcardid").getAsString());
	}

	/** First payout card (verified, none bound): the fields gate the button, the phone and bank are checked, newBindBank saves it. */
	@Test
	public void bindFirstPayoutCard() throws Exception {
		login(NEWBIE);
		// Marks NEWBIE verified and gives a username, which the screen fills in as the card
		// holder.
		server.user(NEWBIE).addProperty("status", "2");
		server.user(NEWBIE).addProperty("username", "王五");
		PersonalInfo info = start(PersonalInfo.class);
		waitFor(() -> ((TextView) info.findViewById(R.id.myinfo_umber)).length() > 0);
		info.findViewById(R.id.select_cash_account).performClick();
		SetCashAccount set = (SetCashAccount) follow(next(info));
		assertEquals("王五", text(set, R.id.cardUserNameEditText));
		assertFalse(set.findViewById(R.id.btn_next).isEnabled());
		((EditText) set.findViewById(R.id.cardNumberEditText)).setText("6225880100001234");
		((EditText) set.findViewById(R.id.cardPhoneNumberEditText)).setText("12800000009");
		assertTrue(set.findViewById(R.id.btn_next).isEnabled());
		set.findViewById(R.id.btn_next).performClick();
		assertEquals("手机号输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.cardPhoneNumberEditText)).setText(NEWBIE);
		set.findViewById(R.id.btn_next).performClick();
		assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
		chooseBank(set, 1);
		set.findViewById(R.id.btn_next).performClick();
		toast("保存成功");
		assertEquals("建设银行 6225880100001234", server.user(NEWBIE).getAsJsonObject("bank").get("bankname").getAsString() + " "
				+ server.user(NEWBIE).getAsJsonObject("bank").get("bankcardnumber").getAsString());
		assertEquals("0", server.user(NEWBIE).get("status").getAsString());
	}

	/** The sheet answers 12 for the bank card, 11 for WeChat only when WeChat is installed, nothing on cancel. */
	@Test
	public void withdrawalChoiceSheet() {
		login(COURIER);
		SelectWhichCashActivity card = start(SelectWhichCashActivity.class);
		// The sheet reuses the photo-sheet ids: select_img_from_local answers 12,
		// takePhotoTextView answers 11, and cancleTextView cancels.
		View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.select_img_from_local);
		assertEquals("提现至银行卡", ((TextView) sheet).getText().toString());
		sheet.performClick();
		later(10);
		assertTrue(card.isFinishing());
		assertEquals(12, shadowOf(card).getResultCode());

		SelectWhichCashActivity wx = start(SelectWhichCashActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoTextView).performClick();
		assertEquals("没有安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(wx.isFinishing());
		// Static flag read by the install check; reset in finally so later tests see it not
		// installed.
		WXAPIFactory.wxAppInstalled = true;
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoTextView).performClick();
			later(10);
		} finally {
			WXAPIFactory.wxAppInstalled = false;
		}
		assertTrue(wx.isFinishing());
		assertEquals(11, shadowOf(wx).getResultCode());

		SelectWhichCashActivity none = start(SelectWhichCashActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancleTextView).performClick();
		assertTrue(none.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
	}

	/** The circles from queryBusinessCircle; confirm needs a choice; back is refused; chooseBusinessCircle then home. */
	@Test
	public void chooseBusinessCircle() {
		login(NEWBIE);
		ShangQuanActivity sq = start(ShangQuanActivity.class);
		GridView grid = sq.findViewById(R.id.shuangquan_gv);
		waitFor(() -> grid.getAdapter() != null);
		// Gives the grid time to lay out children before texts and getChildAt(1) read them.
		later(50);
		assertTrue(texts(sq), texts(sq).contains("中关村 | 五道口 | 其他商圈"));
		sq.findViewById(R.id.querne_btn).performClick();
		assertEquals("请您选择一个服务商圈~", ShadowToast.getTextOfLatestToast());
		// onKeyDown returns true for back, so back is consumed; the header back only toasts.
		assertTrue(sq.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		sq.findViewById(R.id.img_header_back).performClick();
		assertEquals("请选择一个商圈~", ShadowToast.getTextOfLatestToast());
		assertFalse(sq.isFinishing());
		sq.findViewById(R.id.qtsq).performClick();
		assertEquals("其他区域", text(sq, R.id.shuangquan_name_tv));
		// Choosing grid item 1 replaces the other-area choice.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals("五道口", text(sq, R.id.shuangquan_name_tv));
		sq.findViewById(R.id.querne_btn).performClick();
		waitFor(() -> sq.isFinishing());
		assertEquals(HomePageActivity.class.getName(), next(sq).getComponent().getClassName());
		assertEquals("2 五道口", server.user(NEWBIE).get("bcid").getAsString() + " " + server.user(NEWBIE).get("bcname").getAsString());
	}

	/** A valid phone enables the button; writeInviterInfo keeps the inviter and the pref; own phone, unknown inviter, logged out. */
	@Test
	public void enterInviterPhone() {
		login(NEWBIE);
		InviteActivity in = start(InviteActivity.class);
		EditText phone = in.findViewById(R.id.phoneNumberEditText);
		phone.setText("1380000");
		// Seven digits keep the button disabled.
		assertFalse(in.findViewById(R.id.callBtnTextView).isEnabled());
		phone.setText(NEWBIE);
		in.findViewById(R.id.callBtnTextView).performClick();
		assertEquals("不能填写自己的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000000");
		in.findViewById(R.id.callBtnTextView).performClick();
		toast("邀请人不存在");
		phone.setText("13800000001");
		in.findViewById(R.id.callBtnTextView).performClick();
		toast("邀请成功");
		assertEquals("13800000001", PrefsUtil.getPref(app(), "inviterphonenumber", ""));
		assertEquals(YMoreActivity.class.getName(), next(in).getComponent().getClassName());
		assertEquals("13800000001", server.user(NEWBIE).get("inviterphonenumber").getAsString());
		// The accepted invite sets the inviter's accountmoney to "500".
		assertEquals("500", server.user("13800000001").get("accountmoney").getAsString());

		// Removing these keys logs the user out; submitting then points to login.
		for (String k : new String[] {"userid", "token", "phonenumber"}) PrefsUtil.removePref(app(), k);
		InviteActivity out = start(InviteActivity.class);
		((EditText) out.findViewById(R.id.phoneNumberEditText)).setText(COURIER);
		out.findViewById(R.id.callBtnTextView).performClick();
		toast("请您先登录");
		assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());
	}
}
