/*
 * Robolectric tests for the More screen, reached from the store hub, and the screens it opens: the
 * voice-alert switch, cache clearing, the update check, the customer-service call, feedback, the
 * about pages, the flag-chosen guide pages and the share screens. Each test taps views and then
 * checks one of these: the intent a screen started, the latest dialog or toast, a loaded web URL,
 * a decoded QR code, or a record in server.db. The WXAPIFactory and SpeechSynthesizer statics and
 * two system properties are shared by all tests, so they are reset around each one.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.iflytek.cloud.SpeechSynthesizer;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.StorageUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The More screen's jobs. */
public class MoreJobsTest extends AppTest {

	@Before
	@After
	public void resetStandIns() {
		// Runs before and after every test because these static fields outlive a test instance. A
		// leftover wxAppInstalled flag or SENT entry would change what the share test sees, and a
		// leftover update property would reach later update checks.
		WXAPIFactory.wxAppInstalled = false;
		WXAPIFactory.SENT.clear();
		SpeechSynthesizer.SPOKEN.clear();
		System.clearProperty("update.version");
		System.clearProperty("update.url");
	}

	/** Store -> 更多, as the app joins them. */
	YMoreActivity more() throws Exception {
		// Opens More the way a user does, from the hub's LinearLayout07 row, so that link is
		// covered too. next gives the intent the hub started, and follow launches it.
		Activity store = start(MyStoreActivity.class);
		store.findViewById(R.id.LinearLayout07).performClick();
		return (YMoreActivity) follow(next(store));
	}

	/**
	 * Follows the tap into the screen it started. clickOn below stays on the tapped screen, so the
	 * caller can read next() without launching anything, as the logged-out LoginActivity checks
	 * do.
	 */
	static Activity click(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return follow(next(from));
	}

	static Activity clickOn(Activity a, int id) {
		a.findViewById(id).performClick();
		return a;
	}

	static View dialogView(int id) {
		// Only the most recent dialog is searched, and it must still be showing, so looking up a
		// view after its dialog closed fails the assertion.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d.findViewById(id);
	}

	static String dialogText(int id) {
		return ((TextView) dialogView(id)).getText().toString();
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_head_title)).getText().toString();
	}

	static String url(Activity a) {
		return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static String qr(ImageView v) throws Exception {
		// The drawable must be a BitmapDrawable. Its ARGB pixels are copied row by row (stride =
		// width) into one int array, then binarised and read by ZXing's QRCodeReader, which throws
		// if no code is found.
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	/** A new-order alert on the working home, as the notification opens it; the distance line shows before it is spoken. */
	HomePageActivity alert(String orderid) {
		// Sets stopPush and the courier's startstate before the home screen starts. It also
		// registers a 500 ms default notification sound, because ShadowMediaPlayer needs media
		// info for any source it is asked to play.
		PrefsUtil.putPref(app(), "stopPush", "-1");
		server.user(COURIER).addProperty("startstate", "0");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		HomePageActivity home = start(HomePageActivity.class, new Intent(app(), HomePageActivity.class).putExtra("orderid", orderid));
		// Polls until the distance line is filled, so the caller's SPOKEN checks run only after
		// this returns.
		waitFor(() -> home.juli != null && home.juli.getText().toString().startsWith("相距"));
		return home;
	}

	/** 设置 turns the spoken new-order alert off and on; the switch shows the saved choice; the alert does not hold the main thread. */
	@Test
	public void voiceSwitchSilencesTheNewOrderAlert() throws Exception {
		// Logged out, the 设置 row sends to LoginActivity instead of the settings screen. clickOn
		// keeps More, so only the redirect intent is read.
		assertEquals(LoginActivity.class.getName(), next(clickOn(more(), R.id.shezhiLinearLayout)).getComponent().getClassName());
		login(COURIER);
		Activity seting = click(more(), R.id.shezhiLinearLayout);
		CheckBox box = (CheckBox) seting.findViewById(R.id.yybb_cb);
		// The switch starts checked. Tapping the yybb_rl row, not the box itself, toggles it and
		// writes false to ischecked.
		assertTrue(box.isChecked());
		seting.findViewById(R.id.yybb_rl).performClick();
		assertFalse(box.isChecked());
		assertEquals(false, PrefsUtil.getPref(app(), "ischecked", true));
		// A fresh DpgSetingActivity reads the saved choice back, so the unchecked state outlives
		// the screen.
		assertFalse(((CheckBox) start(DpgSetingActivity.class).findViewById(R.id.yybb_cb)).isChecked());
		alert("o1");
		assertTrue(SpeechSynthesizer.SPOKEN.toString(), SpeechSynthesizer.SPOKEN.isEmpty());

		Activity again = start(DpgSetingActivity.class);
		again.findViewById(R.id.yybb_rl).performClick();
		assertTrue(((CheckBox) again.findViewById(R.id.yybb_cb)).isChecked());
		HomePageActivity home = alert("o1");
		assertEquals(1, SpeechSynthesizer.SPOKEN.size());
		assertTrue(SpeechSynthesizer.SPOKEN.get(0), SpeechSynthesizer.SPOKEN.get(0).startsWith("您有新的"));
		// Calls onWalkRouteSearched again with the route result the alert stored. It must return
		// within 1000 ms, so any wait the alert does cannot happen on the calling thread.
		long start = System.currentTimeMillis();
		home.onWalkRouteSearched(ReflectionHelpers.getField(home, "walkRouteResult"), 0);
		assertTrue("the alert holds the main thread", System.currentTimeMillis() - start < 1000);
	}

	/** 清除缓存 shows the cache size, deletes what CacheUtils clears and then shows 0. */
	@Test
	public void clearCacheDeletesTheCacheAndTheSizeDrops() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// externalStoragePath is filled only when still null, pointing it at the mounted storage
		// so StorageUtils sees the external cache as well as the internal one.
		if (StorageUtils.externalStoragePath == null) StorageUtils.externalStoragePath = Environment.getExternalStorageDirectory().getPath();
		File cached = new File(app().getCacheDir(), "img/a.jpg"), sd = new File(app().getExternalCacheDir(), "b.jpg");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached); FileOutputStream out2 = new FileOutputStream(sd)) {
			out.write(new byte[20 * 1024]);
			out2.write(new byte[10 * 1024]);
		}
		YMoreActivity more = more();
		more.findViewById(R.id.qingchuhuancun).performClick();
		// 20 KiB + 10 KiB = 30720 bytes, and 30720 / 1048576 ≈ 0.0293 MB, shown to two decimals as
		// (0.03MB). This proves both caches are counted.
		assertEquals("(0.03MB)", dialogText(R.id.title));
		assertEquals("清理缓存?", dialogText(R.id.message));
		dialogView(R.id.positiveButton).performClick();
		assertFalse(cached.exists() || sd.exists());
		assertEquals("缓存已清除", dialogText(R.id.message));

		// With nothing left the size reads (0.00MB), and the positive button only closes the
		// dialog. No follow-up dialog appears, so the latest dialog is still the dismissed one.
		more.findViewById(R.id.qingchuhuancun).performClick();
		assertEquals("(0.00MB)", dialogText(R.id.title));
		Dialog empty = ShadowDialog.getLatestDialog();
		dialogView(R.id.positiveButton).performClick();
		assertFalse(empty.isShowing());
		assertEquals(empty, ShadowDialog.getLatestDialog());
	}

	/** 检查更新 with a newer version set: the update service's prompt names it, 更新 opens its link, More stays. */
	@Test
	public void updateCheckPromptsForANewerVersion() throws Exception {
		System.setProperty("update.version", "2");
		System.setProperty("update.url", "http://127.0.0.1/delivery-2.apk");
		YMoreActivity more = more();
		more.findViewById(R.id.jianchagenxin).performClick();
		// later lets the update check run and show its AlertDialog. button1 and button2 are the
		// platform's positive and negative button ids.
		later(100);
		assertEquals("新版本：2", dialogText(android.R.id.message));
		assertEquals("取消", dialogText(android.R.id.button2));
		dialogView(android.R.id.button1).performClick();
		later(50);
		Intent view = next(more);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/delivery-2.apk", view.getDataString());
		assertFalse(more.isFinishing());
	}

	/** 客服 asks first; 呼叫 dials customer service, 取消 does not. */
	@Test
	public void customerServiceIsCalledAfterTheConfirm() throws Exception {
		YMoreActivity more = more();
		more.findViewById(R.id.kefu).performClick();
		// The dialog shows the number with dashes, while the dial intent's tel: URI carries the
		// digits only.
		assertEquals("400-000-0000", dialogText(R.id.message));
		dialogView(R.id.negativeButton).performClick();
		assertNull(next(more));
		more.findViewById(R.id.kefu).performClick();
		dialogView(R.id.positiveButton).performClick();
		Intent call = next(more);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 意见反馈 sends the chosen types and the text; the backend keeps them. */
	@Test
	public void feedbackIsKeptByTheBackend() throws Exception {
		login(COURIER);
		Activity fb = click(more(), R.id.yijianfankui);
		((EditText) fb.findViewById(R.id.et_feedback)).setText("  地图加载太慢  ");
		fb.findViewById(R.id.tv_view).performClick();
		// tv_other is tapped twice and ends unselected. Only tv_view and tv_control stay chosen,
		// and they are sent joined by a bar as 0|1.
		fb.findViewById(R.id.tv_other).performClick();
		fb.findViewById(R.id.tv_control).performClick();
		fb.findViewById(R.id.tv_other).performClick();
		fb.findViewById(R.id.submit).performClick();
		// Submit finishes the screen once the backend answers. The toast and the newest feedback
		// record are read after that.
		waitFor(fb::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JsonObject kept = server.db.getAsJsonArray("feedback").get(server.db.getAsJsonArray("feedback").size() - 1).getAsJsonObject();
		assertEquals("0|1", kept.get("type").getAsString());
		assertEquals("地图加载太慢", kept.get("suggestion").getAsString());
		assertEquals("u1", kept.get("userid").getAsString());
	}

	/** An empty text or no type is stopped with its toast; logged out, 意见反馈 asks to log in. */
	@Test
	public void feedbackNeedsTextAndType() throws Exception {
		assertEquals(LoginActivity.class.getName(), next(clickOn(more(), R.id.yijianfankui)).getComponent().getClassName());
		login(COURIER);
		int before = server.db.getAsJsonArray("feedback").size();
		Activity fb = start(FeedbackActivity.class);
		fb.findViewById(R.id.tv_function).performClick();
		((EditText) fb.findViewById(R.id.et_feedback)).setText("   ");
		fb.findViewById(R.id.submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The second tap on tv_function deselects it, so real text with no type gets the type
		// toast.
		fb.findViewById(R.id.tv_function).performClick();
		((EditText) fb.findViewById(R.id.et_feedback)).setText("建议");
		fb.findViewById(R.id.submit).performClick();
		assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
		// Gives any stray request time to land; the feedback count must still match after both
		// refusals.
		later(500);
		assertEquals(before, server.db.getAsJsonArray("feedback").size());
		fb.findViewById(R.id.tv_function).performClick();
		// With the server stopped the request fails. The screen shows the connection toast and
		// stays open.
		server.stop();
		fb.findViewById(R.id.submit).performClick();
		waitFor(() -> "服务器连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(fb.isFinishing());
	}

	/** 关于 shows the manifest's version and opens the introduction and the agreement; 邀请人 opens the courier guide. */
	@Test
	public void aboutShowsVersionGuideAndAgreement() throws Exception {
		YMoreActivity more = more();
		Activity about = click(more, R.id.guanyu);
		String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
		// The version line is built as " v " followed by versionName from the package manager.
		assertEquals(" v " + version, ((TextView) about.findViewById(R.id.veso_textView)).getText().toString());
		Activity intro = click(about, R.id.operate_introduce);
		assertEquals("软件介绍", title(intro));
		assertTrue(url(intro).endsWith("rjjs.php"));
		Activity agreement = click(about, R.id.deliver_agreement);
		assertTrue(agreement instanceof UserAgreementActivity);
		assertTrue(url(agreement).endsWith("psxy.php"));
		Activity guide = click(more, R.id.yaoqingren);
		assertEquals("教你做配送员", title(guide));
		assertTrue(url(guide).endsWith("psyrule.html"));
		// Each of the three screens has its own back control id, and all three must finish.
		guide.findViewById(R.id.rl_back).performClick();
		agreement.findViewById(R.id.btn_left).performClick();
		about.findViewById(R.id.back).performClick();
		assertTrue(guide.isFinishing() && agreement.isFinishing() && about.isFinishing());
	}

	/** The how-to page chosen by the intent's flags. */
	@Test
	public void operateGuidePageByFlags() {
		// The index f is the flag value. Flags 1, 2 and 3 show the same money-guide page; 0, 4, 5
		// and 6 each have their own. Each is checked as "title file".
		String[] pages = {"教你做配送员 psyrule.html", "赚钱攻略 zqgl.html", "赚钱攻略 zqgl.html", "赚钱攻略 zqgl.html", "软件介绍 rjjs.php",
				"开店须知 shopkeeperknown.html", "配送须知 psxz.php"};
		for (int f = 0; f < pages.length; f++) {
			Activity g = start(OperateGuideActivity.class, new Intent(app(), OperateGuideActivity.class).addFlags(f));
			assertEquals(pages[f], title(g) + " " + url(g).substring(url(g).lastIndexOf('/') + 1));
		}
		// Flag 7 maps to no page, so no URL is loaded.
		assertEquals(null, url(start(OperateGuideActivity.class, new Intent(app(), OperateGuideActivity.class).addFlags(7))));
	}

	static SendMessageToWX.Req sent() {
		// Returns the newest request sent to WeChat. SENT must hold at least one, or get(-1)
		// throws.
		return (SendMessageToWX.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
	}

	/** 分享 shows the download and recharge QR codes of the user; WeChat friends or moments gets the page chosen in the popup. */
	@Test
	public void shareShowsQrCodesAndSendsToWeChat() throws Exception {
		MeShareActivity out = start(MeShareActivity.class);
		// Logged out, the code area stays hidden and no QR image is drawn.
		assertFalse(out.findViewById(R.id.RelativeLayout5).isShown());
		assertNull(((ImageView) out.findViewById(R.id.qrCodeImageView)).getDrawable());
		login(COURIER);
		MeShareActivity share = (MeShareActivity) click(more(), R.id.fenxiang);
		ImageView code = (ImageView) share.findViewById(R.id.qrCodeImageView);
		assertTrue(share.findViewById(R.id.RelativeLayout5).isShown());
		assertEquals("http://weixin.qrshop.example/appweb/webphp/psy/tgsmxz.php?um=u1&usertype=1", qr(code));
		share.findViewById(R.id.congzhiTextView).performClick();
		assertEquals("请使用速达购APP内扫码功能充值", ((TextView) share.findViewById(R.id.qrCodeTextView)).getText().toString());
		assertTrue(qr(code).endsWith("&rid=u1"));

		// Without WeChat installed, the tap only toasts and nothing is sent. Setting the static
		// flag lets the next tap through.
		share.findViewById(R.id.wechat).performClick();
		assertEquals("没有安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());
		assertTrue(WXAPIFactory.SENT.isEmpty());
		WXAPIFactory.wxAppInstalled = true;
		share.findViewById(R.id.wechat).performClick();
		// The wechat button opens a popup of pages, and picking one closes it and sends to a chat
		// (WXSceneSession). The wechat_friends button sends to moments (WXSceneTimeline) instead.
		share.mPopupWindow.getContentView().findViewById(R.id.psyLinearLayout).performClick();
		assertFalse(share.mPopupWindow.isShowing());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
		assertTrue(sent().message.mediaObject.webpageUrl.endsWith("psypage.php?um=u1&usertype=1"));
		share.findViewById(R.id.wechat_friends).performClick();
		share.mPopupWindow.getContentView().findViewById(R.id.jmsLinearLayout).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene);
		assertTrue(sent().message.mediaObject.webpageUrl.endsWith("xfzpage.php?um=u1&usertype=1"));
		assertTrue(sent().message.thumbData.length > 0);
		assertEquals(2, WXAPIFactory.SENT.size());

		assertEquals("赚钱攻略", title(click(share, R.id.getMoneyMethod1)));
	}

	/** ShareGetMoney's two tabs hold the recharge and download codes of the user; each opens the money guide. */
	@Test
	public void shareGetMoneyTabsGuidesAndHelp() throws Exception {
		login(COURIER);
		ShareGetMoney money = start(ShareGetMoney.class);
		ViewPager pager = money.viewPager;
		money.findViewById(R.id.message_ll).performClick();
		// later(300) lets the ViewPager finish its page change before the current item and the tab
		// colours are read.
		later(300);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0xffff5b3b, money.messageTab.getCurrentTextColor());
		assertEquals(0xff333333, money.redPacketTab.getCurrentTextColor());
		// fragments are indexed like the pages: index 1 holds the recharge code and index 0 the
		// download code.
		View recharge = money.fragments.get(1).getView();
		assertTrue(qr((ImageView) recharge.findViewById(R.id.qrCodeImageView)).endsWith("&rid=u1"));
		recharge.findViewById(R.id.getMoneyMethod).performClick();
		assertEquals("赚钱攻略", title(follow(next(money))));
		money.findViewById(R.id.red_packet_ll).performClick();
		later(300);
		assertEquals(0, pager.getCurrentItem());
		View download = money.fragments.get(0).getView();
		assertTrue(qr((ImageView) download.findViewById(R.id.qrCodeImageView)).contains("um=u1&usertype=1"));
		download.findViewById(R.id.getMoneyMethod).performClick();
		assertEquals("赚钱攻略", title(follow(next(money))));
	}

	/** ShareGetMoney's 帮助 opens the help page. */
	@Test
	public void helpPageFromShareGetMoney() throws Exception {
		Activity help = click(start(ShareGetMoney.class), R.id.helpTextView);
		assertEquals("帮助", title(help));
		assertTrue(url(help).endsWith("sszqsta.html"));
	}
}
