/*
 * Drives shop opening end to end: the H5 form activity, whose JavaScript bridge the test calls
 * directly; the nearby-place picker, whose result is handed back by hand; the application row the
 * test server stores; and the fee payment screen. PayHelper.setPaid decides whether a payment
 * succeeds, and the @After hook clears it. Because submission and payment finish asynchronously,
 * each step waits or runs toast() before the next started activity is followed.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PayHelper;
import com.telnezo.delivery.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Opening a shop through the H5 form, the address picker, submitOpenShop and the fee payment. */
public class OpenShopJobsTest extends AppTest {

	@After
	public void unpaid() {
		// setPaid is a static call, so the flag outlives one test; clearing it keeps the
		// failed-payment path reachable in whichever test runs next.
		PayHelper.setPaid(false);
	}

	/** The page's own calls: the JS bridge the activity registers. */
	static OpenShopH5Activity page(OpenShopH5Activity h5) {
		// The object registered under the name "android" is the activity itself, so casting it
		// back lets the test call the bridge methods as the page's script would, without running
		// any JavaScript.
		return (OpenShopH5Activity) shadowOf((WebView) h5.findViewById(R.id.openShopWebView)).getJavascriptInterface("android");
	}

	static void submit(OpenShopH5Activity page, String name, String phone) {
		// All twelve bridge arguments are fixed except the keeper's phone and name; the fifth,
		// 华侨公寓, is what the server stores as communityfullname, and an empty name is what the
		// second test uses to get a refusal.
		page.submitShopInfo("北京市", "北京市", "东城区", "王府井大街", "华侨公寓", "华侨公寓2号楼", "116.4119", "39.9105", "a@b.cn", "便利店", phone, name);
	}

	static OpenShopPayActivity payScreen(Activity h5) throws Exception {
		// The pay screen is started asynchronously after submission, so reading next() at once
		// would give null; this polls until a start is queued.
		waitFor(() -> shadowOf(h5).peekNextStartedActivity() != null);
		return (OpenShopPayActivity) follow(next(h5));
	}

	@Test
	public void openShopFromFormThroughPickerToPayment() throws Exception {
		login(COURIER);
		PrefsUtil.putPref(app(), "latitude", "39.9142");
		PrefsUtil.putPref(app(), "longitude", "116.4109");
		PrefsUtil.putPref(app(), "city", "北京市");
		// The intent carries short region names and rough coordinates while the prefs hold 北京市;
		// the injected call below uses the intent's address, 116.4 and 39.9, but 北京市 for province
		// and city.
		OpenShopH5Activity h5 = start(OpenShopH5Activity.class, new Intent(app(), OpenShopH5Activity.class).putExtra("province", "北京")
				.putExtra("city", "北京").putExtra("dist", "东城区").putExtra("address", "王府井大街1号").putExtra("latitude", 39.9).putExtra("longitude", 116.4));
		WebView web = h5.findViewById(R.id.openShopWebView);
		ShadowWebView sw = shadowOf(web);
		assertTrue(sw.getLastLoadedUrl().endsWith("openshop.php"));
		// Robolectric does not finish page loads, so onPageFinished is called by hand; that makes
		// the activity push the address into the page as a javascript: URL, which becomes the last
		// loaded URL.
		sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
		assertEquals("javascript:funFromjs('王府井大街1号','116.4','39.9','北京市','北京市','东城区')", sw.getLastLoadedUrl());

		page(h5).openAddressPicker();
		// The request intent is kept because the picker's result has to be delivered back against
		// it with receiveResult.
		Intent pick = next(h5);
		DpdpAddressAddActivity picker = (DpdpAddressAddActivity) follow(pick);
		ListView pois = picker.findViewById(R.id.address_listview);
		// The adapter is set only once the nearby search has answered, so poiItems is read only
		// after this wait.
		waitFor(() -> pois.getAdapter() != null);
		String title = picker.poiItems.get(0).getTitle();
		pois.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		// The result code 200 and the picker's result intent are passed back by hand, since
		// Robolectric does not route results between activities.
		shadowOf(h5).receiveResult(pick, 200, shadowOf(picker).getResultIntent());
		// Only a prefix is checked: the chosen place's title, then its longitude, in the same
		// argument order as the first push.
		assertTrue(sw.getLastLoadedUrl(), sw.getLastLoadedUrl().startsWith("javascript:funFromjs('" + title + "','" + picker.poiItems.get(0).getLatLonPoint().getLongitude()));

		submit(page(h5), "王店主", "13900000011");
		OpenShopPayActivity pay = payScreen(h5);
		// The first applications row is the record this submission created; its asorderid must
		// equal the pay screen's extra, which ties the payment to that order.
		JsonObject a = server.db.getAsJsonArray("applications").get(0).getAsJsonObject();
		assertEquals("华侨公寓", a.get("communityfullname").getAsString());
		assertEquals(a.get("asorderid").getAsString(), pay.getIntent().getStringExtra("asorderid"));
		assertEquals(19900, pay.getIntent().getIntExtra("price", 0));

		// With no payment method chosen, pressing pay only gives the choose-a-method toast.
		pay.findViewById(R.id.btn_next11).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.shop_iv_alipay_selector).performClick();
		pay.findViewById(R.id.btn_next11).performClick();
		// The button stays disabled while the payment is in flight and is enabled again after the
		// failure, so the keeper can retry.
		assertFalse(pay.findViewById(R.id.btn_next11).isEnabled());
		toast("支付失败");
		TextView hint = pay.findViewById(R.id.psyTextView);
		assertEquals("支付失败，请稍后再试", hint.getText().toString());
		assertTrue(pay.findViewById(R.id.btn_next11).isEnabled());
		// A failed payment starts no screen and leaves the pay screen open.
		assertEquals(null, next(pay));
		assertFalse(pay.isFinishing());

		PayHelper.setPaid(true);
		pay.findViewById(R.id.btn_next11).performClick();
		toast("支付成功");
		// The form was started without flag 1, so success leads to HomePageActivity; the second
		// test adds the flag and lands on MyStoreActivity instead.
		assertEquals(HomePageActivity.class.getName(), next(pay).getComponent().getClassName());
	}

	/** The form's mistakes come back as the server's message; a payment needs an order and a chosen way; launch flag 1 leads to the store. */
	@Test
	public void openShopRulesAndStoreReturn() throws Exception {
		login(COURIER);
		// Flag value 1 on the form's intent is what makes the successful payment at the end land
		// on MyStoreActivity.
		Intent in = new Intent(app(), OpenShopH5Activity.class).addFlags(1);
		OpenShopH5Activity h5 = start(OpenShopH5Activity.class, in);
		// An empty keeper name is refused: the server's message is toasted, no applications row is
		// stored, and no pay screen starts.
		submit(page(h5), "", "13900000011");
		toast("请填写完整的开店信息");
		assertEquals(0, server.db.getAsJsonArray("applications").size());
		assertEquals(null, next(h5));

		// Started without extras, this pay screen has no order, so paying after choosing a method
		// gives the order-failed toast.
		OpenShopPayActivity empty = start(OpenShopPayActivity.class);
		empty.findViewById(R.id.shop_iv_wchat_selector).performClick();
		empty.findViewById(R.id.btn_next11).performClick();
		assertEquals("订单生成失败", ShadowToast.getTextOfLatestToast());

		submit(page(h5), "王店主", "13900000011");
		OpenShopPayActivity pay = payScreen(h5);
		pay.findViewById(R.id.shop_iv_wchat_selector).performClick();
		// A second tap on the same selector turns it off again, so paying still asks for a method.
		pay.findViewById(R.id.shop_iv_wchat_selector).performClick();
		pay.findViewById(R.id.btn_next11).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		PayHelper.setPaid(true);
		// Once paid is set, one tap selects the method again and the payment succeeds.
		pay.findViewById(R.id.shop_iv_wchat_selector).performClick();
		pay.findViewById(R.id.btn_next11).performClick();
		toast("支付成功");
		assertEquals(MyStoreActivity.class.getName(), next(pay).getComponent().getClassName());
	}
}
