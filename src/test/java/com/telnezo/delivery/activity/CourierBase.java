/*
 * Shared setup and view helpers for the courier tests, which run on Robolectric against the fake
 * backend held in AppTest's server. Setup fixes the location, registers the alert sound, and
 * clears the speech log and the click guard. Teardown resets the location and the static WeChat
 * and speech records, so no test sees another test's state. shown flattens visible text, and tap,
 * row and assertShows build on it. order and intent need a prior login.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.util.PrefsUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Helpers of the courier job tests: a courier near the seeded shops, a tall screen so whole lists lay out, the alert's ringtone. */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class CourierBase extends AppTest {
	@Before
	public void courierSetUp() throws Exception {
		// ShadowMediaPlayer only prepares a data source that has media info registered, so the
		// alert's default notification sound gets an empty entry here.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo());
		LocationManagerProxy.setTestLocation(39.98, 116.31, "北京市", "北京市", "海淀区");
		SpeechSynthesizer.SPOKEN.clear();
		// lastClickTime is static and outlives each activity, so a click from an earlier test
		// would fall inside the guard and swallow the next alert.
		java.lang.reflect.Field f = HomePageActivity.class.getDeclaredField("lastClickTime"); // the alert's 5-second guard (wall clock)
		f.setAccessible(true);
		f.set(null, 0L);
	}

	@After
	public void courierTearDown() {
		LocationManagerProxy.setTestLocation(39.9139, 116.4107, "北京市", "北京市", "东城区");
		// These records are static, so they are reset after each test, whatever that test changed.
		WXAPIFactory.wxAppInstalled = false;
		WXAPIFactory.SENT.clear();
		SpeechSynthesizer.SPOKEN.clear();
	}

	/** Every visible text under the view. */
	protected static String shown(View v) {
		// A hidden or gone view contributes nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) return "";
		// Each non-empty text ends in " | ", so two labels A and B give "A | B | "; buttons count
		// too, being TextViews.
		String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " | " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += shown(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** Clicks the visible view under root that shows exactly this text. */
	protected static boolean tap(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return false;
		// The || true stops the depth-first search at the first match, even when no click listener
		// handled the click.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick() || true;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
		return false;
	}

	protected static View row(ListView lv, String text) {
		// Only rows already laid out are searched, hence the tall screen and the short later calls
		// before row in the tests.
		for (int i = 0; i < lv.getChildCount(); i++) if (shown(lv.getChildAt(i)).contains(text)) return lv.getChildAt(i);
		throw new AssertionError("no row showing " + text);
	}

	protected static ListView lv(android.support.v4.app.Fragment tab) {
		return ((com.pulltorefresh.library.PullToRefreshListView) tab.getView().findViewById(R.id.wei_list)).getRefreshableView();
	}

	protected static boolean alertShowing() {
		return popup() != null && popup().isShowing();
	}

	protected JsonObject st(String orderid) {
		return server.order(orderid).getAsJsonObject("status");
	}

	/** The order as the backend renders it for the logged-in courier. */
	protected Order order(String id) {
		JsonObject r = server.call("getOrderDetails", Map.of("json", "{\"orderid\":\"" + id + "\"}", "userid",
				(String) PrefsUtil.getPref(app(), "userid", ""), "token", (String) PrefsUtil.getPref(app(), "token", "")), null);
		return new Gson().fromJson(r.get("result"), Order.class);
	}

	protected Intent intent(Class<?> screen, String orderid) {
		return new Intent(app(), screen).putExtra("order", order(orderid)).putExtra("juli_tv", "相距1.02km");
	}

	/** The courier's home screen once its delivery list has come; working = the backend's start state. */
	protected HomePageActivity home(boolean working) {
		// Set before start so the screen reads this state on its first load: "0" for working, "1"
		// for not.
		server.user(COURIER).addProperty("startstate", working ? "0" : "1");
		HomePageActivity h = start(HomePageActivity.class);
		// Waits for the list, today's income and the button that matches the state, so it cannot
		// serve a courier with no deliveries.
		waitFor(() -> h.adapter.getCount() > 0 && h.todayincome_tv_home.getText().length() > 0
				&& h.stopWork_btn.getVisibility() == (working ? View.VISIBLE : View.GONE));
		return h;
	}

	/** Shop and customer shown by the new-order alert. */
	protected static String alert(HomePageActivity h) {
		return h.quhuo_tv.getText() + " " + h.shouhuo_tv.getText();
	}

	protected static void assertShows(View v, String... texts) {
		String s = shown(v);
		for (String t : texts) assertTrue("'" + t + "' not in: " + s, s.contains(t));
	}
}
