/*
 * Drives the account screens end to end against the BackendServer held by AppTest. Each test
 * starts or follows activities, clicks views, lets time pass with later and polls with waitFor. It
 * then checks toasts, the next started intent, saved prefs and the server's user rows. The helpers
 * at the top turn the next intent into a class name, fill text fields and read dialog text. Some
 * tests change a user row before starting a screen, so the screen loads that state.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PrefsUtil;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The logged-out home, log in, the agreement, log out and leaving the app. */
public class AccountJobsTest extends AppTest {
	/** A courier with no open orders, so that stopping work succeeds. */
	static final String NEWCOMER = "13900000009";

	/**
	 * Null when nothing was started; otherwise the component's fully qualified class name, which
	 * the tests compare with SomeActivity.class.getName().
	 */
	static String nextName(Activity a) {
		Intent i = next(a);
		return i == null ? null : i.getComponent().getClassName();
	}

	/**
	 * Sets the text directly; listeners on the field still see the change, which is how the tests
	 * observe buttons that follow the field's content.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Dialog counterpart of text, used to read the confirm dialog's message.
	 */
	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Every logged-out-home test goes through here, so the "Guid" pref is in place before the
	 * activity starts.
	 */
	No_loginHomeActivity loggedOutHome() {
		PrefsUtil.putPref(app(), "Guid", true);
		return start(No_loginHomeActivity.class);
	}

	/** The banners rotate every 10 s, the close button hides the bar, login and shop lead on. */
	@Test
	public void loggedOutHomeRotatesBannersAndLeadsOn() throws Exception {
		No_loginHomeActivity home = loggedOutHome();
		// Reads the first two banner details from the server's data, so the assertions follow the
		// seed rather than fixed text.
		String first = server.db.getAsJsonArray("banners").get(0).getAsJsonObject().get("detail").getAsString();
		String second = server.db.getAsJsonArray("banners").get(1).getAsJsonObject().get("detail").getAsString();
		// The title is empty until the banner request returns; waiting for text keeps the first 10
		// s period from starting before the load.
		waitFor(() -> text(home, R.id.title_message).length() > 0);
		later(10000);
		assertEquals(second, text(home, R.id.title_message));
		// Two periods of 10 s wrap back to the first banner, which holds only when the seed has
		// exactly two banners.
		later(10000);
		assertEquals(first, text(home, R.id.title_message));
		home.findViewById(R.id.close_img).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.notify_rl).getVisibility());
		home.findViewById(R.id.bt_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextName(home));
		// The header back image also leads to LoginActivity, not away from the app.
		home.findViewById(R.id.img_header_back).performClick();
		assertEquals(LoginActivity.class.getName(), nextName(home));
		home.findViewById(R.id.iv_share_tv).performClick();
		Activity store = follow(next(home));
		assertTrue(store instanceof MyStoreActivity);
	}

	/** Get a code, wait out the countdown, log in with the recorded code; prefs saved, home opens, the GPS goes up; the number is offered next time. */
	@Test
	public void logInWithSmsCode() throws Exception {
		No_loginHomeActivity home = loggedOutHome();
		home.findViewById(R.id.bt_login).performClick();
		LoginActivity login = (LoginActivity) follow(next(home));
		TextView send = (TextView) login.findViewById(R.id.btn_conform_smscode);
		assertFalse(send.isEnabled());
		type(login, R.id.et_register_phone, COURIER);
		assertTrue(send.isEnabled());
		send.performClick();
		// The countdown starts at 60 on the click: after 1 s it reads 59, and 60 s later it shows
		// the retry text and is enabled again.
		assertEquals("60秒后重发", send.getText().toString());
		assertFalse(send.isEnabled());
		toast("获取验证码成功");
		// The server records the code it sent per number, so the test reads it instead of
		// intercepting an SMS.
		String code = com.telnezo.server.BackendServer.lastSmsCode(COURIER);
		later(1000);
		assertEquals("59秒后重发", send.getText().toString());
		later(60000);
		assertEquals("重新获取验证码", send.getText().toString());
		assertTrue(send.isEnabled());
		type(login, R.id.et_conform_smscode, code);
		assertTrue(login.findViewById(R.id.bt_login).isEnabled());
		login.findViewById(R.id.bt_login).performClick();
		// Login finishes itself once the backend accepts the code; only then is the home page's
		// intent the next one.
		waitFor(() -> login.isFinishing());
		assertEquals(HomePageActivity.class.getName(), nextName(login));
		assertEquals("u1", PrefsUtil.getPref(app(), "userid", ""));
		assertEquals(server.user(COURIER).get("token").getAsString(), PrefsUtil.getPref(app(), "token", ""));
		assertEquals("1", PrefsUtil.getPref(app(), "shopkeeper", ""));
		assertEquals(COURIER, PrefsUtil.getPref(app(), "phonenumber1", ""));
		// Read with a 0L default, so any positive stamp passes.
		assertTrue((Long) PrefsUtil.getPref(app(), "logintime", 0L) > 0);
		// The location is sent after the home opens; the test waits until the server's stored
		// latitude becomes 39.9139.
		waitFor(() -> "39.9139".equals(server.user(COURIER).getAsJsonObject("gps").get("latitude").getAsString()));
		// A fresh login screen pre-fills the last number, so the send button is enabled without
		// typing.
		LoginActivity again = start(LoginActivity.class);
		assertEquals(COURIER, text(again, R.id.et_register_phone));
		assertTrue(again.findViewById(R.id.btn_conform_smscode).isEnabled());
	}

	/** A malformed number gets its toast and no call; an empty number or code its toast; a wrong code the backend's message. */
	@Test
	public void logInChecksNumberAndCode() {
		LoginActivity login = start(LoginActivity.class);
		TextView send = (TextView) login.findViewById(R.id.btn_conform_smscode);
		// An 11-digit number that fails the check: no code is requested, so the button keeps its
		// first label.
		type(login, R.id.et_register_phone, "12345678901");
		send.performClick();
		assertEquals("请输入正确的手机号!", toast());
		assertEquals("获取验证码", send.getText().toString());
		type(login, R.id.et_register_phone, COURIER);
		type(login, R.id.et_conform_smscode, "123456");
		// The code stays filled while the phone is cleared, so the empty-phone toast is the one
		// produced; the next step reverses the pair.
		type(login, R.id.et_register_phone, "");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("亲,手机号码不能为空!", toast());
		type(login, R.id.et_register_phone, COURIER);
		type(login, R.id.et_conform_smscode, "");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入验证码", toast());
		send.performClick();
		toast("获取验证码成功");
		// Only COURIER has an entry in smsCodes, which proves the malformed number sent no
		// request.
		assertEquals(java.util.Set.of(COURIER), server.smsCodes.keySet());
		String code = com.telnezo.server.BackendServer.lastSmsCode(COURIER);
		// Picks a six-digit code different from the real one: "000000", or "111111" if the real
		// code is "000000".
		type(login, R.id.et_conform_smscode, code.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.bt_login).performClick();
		toast("验证码错误");
		// A rejected code leaves the screen open and stores no userid.
		assertFalse(login.isFinishing());
		assertEquals("", PrefsUtil.getPref(app(), "userid", ""));
	}

	/** An incoming SMS fills its 4-6 digit code in and enables login; one without a code leaves the field alone. */
	@Test
	public void smsObserverFillsCode() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_register_phone, COURIER);
		receiveSms(login, "【店小二】您的快递已送达");
		assertEquals("", text(login, R.id.et_conform_smscode));
		receiveSms(login, "【店小二】验证码382915,5分钟内有效");
		assertEquals("382915", text(login, R.id.et_conform_smscode));
		assertTrue(login.findViewById(R.id.bt_login).isEnabled());
	}

	/**
	 * Stubs the inbox cursor with a row whose every string column is body. It then reports a
	 * change under the inbox and idles the main looper, so the observer's work runs before the
	 * assertions.
	 */
	static void receiveSms(Activity a, String body) {
		shadowOf(a.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return body;
			}

			// Empty body, so closing the stub after reading does nothing.
			@Override
			public void close() {
			}
		});
		a.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The agreement opens from the login link, About (from More), SetCashAccount and OpenShopPay, and shows its page. */
	@Test
	public void agreementOpensFromItsFourEntries() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		TextView agree = (TextView) login.findViewById(R.id.userAgree);
		Spanned link = (Spanned) agree.getText();
		// Takes the first ClickableSpan, checks that the range it covers is the linked title, then
		// calls its onClick directly.
		ClickableSpan span = link.getSpans(0, link.length(), ClickableSpan.class)[0];
		assertEquals("《店小二用户注册协议》", link.subSequence(link.getSpanStart(span), link.getSpanEnd(span)).toString());
		span.onClick(agree);
		assertEquals(UserAgreementActivity.class.getName(), nextName(login));
		YMoreActivity more = start(YMoreActivity.class);
		more.findViewById(R.id.guanyu).performClick();
		Activity about = follow(next(more));
		about.findViewById(R.id.deliver_agreement).performClick();
		assertEquals(UserAgreementActivity.class.getName(), nextName(about));
		Activity cash = start(SetCashAccount.class, new Intent(app(), SetCashAccount.class).putExtra("defaultBankUserName", "张三"));
		cash.findViewById(R.id.linearLayout6).performClick();
		assertEquals(UserAgreementActivity.class.getName(), nextName(cash));
		Activity pay = start(OpenShopPayActivity.class);
		pay.findViewById(R.id.openShop88LinearLayout).performClick();
		Activity page = follow(next(pay));
		assertEquals("店小二   用户注册协议", text(page, R.id.tv_head_title));
		// The WebView shadow's last loaded URL shows which page opened.
		assertEquals("http://weixin.shop.example/appweb/php/psy/psxy.php",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.findViewById(R.id.btn_left).performClick();
		assertTrue(page.isFinishing());
	}

	/** Store -> More -> 退出 -> 确认: the stop-work call, the login prefs removed, every screen closed, the logged-out home. */
	@Test
	public void logOutFromMore() throws Exception {
		// NEWCOMER starts with startstate "0", so the stop-work call on logout has a state to
		// change; the wait below sees it become "1".
		login(NEWCOMER);
		server.user(NEWCOMER).addProperty("startstate", "0");
		Activity store = start(MyStoreActivity.class);
		store.findViewById(R.id.LinearLayout07).performClick();
		YMoreActivity more = (YMoreActivity) follow(next(store));
		more.findViewById(R.id.tuichu).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认退出?", text(confirm, R.id.message));
		confirm.findViewById(R.id.positiveButton).performClick();
		waitFor(() -> "1".equals(server.user(NEWCOMER).get("startstate").getAsString()));
		// Each login key must fall back to the empty default; the key is also the assertion
		// message, so a failure names it.
		for (String key : new String[] {"userid", "token", "inviterphonenumber", "phonenumber", "shopkeeper"}) {
			assertEquals(key, "", PrefsUtil.getPref(app(), key, ""));
		}
		assertTrue(store.isFinishing() && more.isFinishing());
		// Logging out also stops push delivery.
		assertTrue(JPushInterface.isPushStopped(app()));
		assertFalse(confirm.isShowing());
		assertEquals(No_loginHomeActivity.class.getName(), nextName(more));
	}

	/** 取消 keeps the user logged in; a logged-out user gets no logout entry. */
	@Test
	public void logOutCancelledOrUnavailable() {
		login(COURIER);
		YMoreActivity more = start(YMoreActivity.class);
		more.findViewById(R.id.tuichu).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.negativeButton).performClick();
		assertFalse(confirm.isShowing());
		assertEquals("u1", PrefsUtil.getPref(app(), "userid", ""));
		// Cancelling starts no screen.
		assertNull(next(more));
		// Without userid, the More screen keeps its logout row INVISIBLE.
		PrefsUtil.removePref(app(), "userid");
		assertEquals(View.INVISIBLE, start(YMoreActivity.class).findViewById(R.id.tuichuLinearLayout).getVisibility());
	}

	/** On the logged-out home one back only warns, a second one after two seconds (clock set back) warns again, one within two seconds leaves. */
	@Test
	public void twoBacksWithinTwoSecondsLeave() {
		No_loginHomeActivity home = loggedOutHome();
		assertTrue(back(home));
		assertEquals("再次点击退出程序", toast());
		// mClickTime holds the time of the last back press; moving it 2500 ms into the past makes
		// the next press fall outside the two-second window, so it only warns again.
		home.mClickTime -= 2500;
		// Clears the toast record, so the next check sees a fresh warning and not the first one.
		ShadowToast.reset();
		back(home);
		assertEquals("再次点击退出程序", toast());
		assertFalse(home.isFinishing());
		// Moving the stored time back 1500 ms puts the third press inside the two-second window,
		// so the home finishes.
		home.mClickTime -= 1500;
		back(home);
		assertTrue(home.isFinishing());
		assertTrue(JPushInterface.isPushStopped(app()));
	}

	/** Leaving from the home screen stops work on the way out, shows the stopped state, then ends the process (System.exit, kept from ending the JVM). */
	@Test
	public void leavingHomeStopsWorkAndExits() {
		login(NEWCOMER);
		server.user(NEWCOMER).addProperty("startstate", "0");
		// Built through a controller, so the test can later drive pause, stop and destroy itself.
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
		HomePageActivity home = c.get();
		back(home);
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
		// Installs a SecurityManager whose checkExit records the status and throws, so System.exit
		// in the stop-work callback returns control to the test; checkPermission allows everything
		// else. The finally block restores the previous manager.
		SecurityManager before = System.getSecurityManager();
		// A one-element array, so the anonymous class can write the status; -1 means no exit yet.
		int[] exit = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			c.pause().stop().destroy();
			// The exit may come inside destroy or later while waiting for the reply; either way
			// the SecurityException is caught below.
			waitFor(() -> exit[0] >= 0);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
		// The views were switched to the stopped state before the exit call.
		assertEquals(View.VISIBLE, home.startWork_btn.getVisibility());
		assertEquals(View.GONE, home.stopWork_btn.getVisibility());
		assertEquals("收工成功", toast());
		assertEquals("1", server.user(NEWCOMER).get("startstate").getAsString());
	}
}
