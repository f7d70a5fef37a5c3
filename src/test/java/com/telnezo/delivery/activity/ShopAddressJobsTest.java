/*
 * Walks the shop address edit from the store hub through the shop screen, the region wheel, the
 * map's nearby places and the keyword search, then back into the shop form. After saving it checks
 * what the test server stored, and that reopening restores the fields. region and row read labels
 * as the user sees them. Results reach the caller by hand, either with answer or, for the
 * single-task screens, by delivering the started intent to an existing controller with newIntent.
 */
package com.telnezo.delivery.activity;

import static com.telnezo.delivery.activity.ShopJobsTest.answer;
import static com.telnezo.delivery.activity.ShopJobsTest.click;
import static com.telnezo.delivery.activity.ShopJobsTest.alert;
import static com.telnezo.delivery.activity.ShopJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The shop address, from the region picker, the map's nearby places and the keyword search back into the form. */
public class ShopAddressJobsTest extends AppTest {

	static String region(Activity a) {
		// The three labels are joined with single spaces, for example 北京市 北京市 东城区, so a single
		// comparison checks province, city and district.
		return text(a, R.id.id_province) + " " + text(a, R.id.id_city) + " " + text(a, R.id.id_district);
	}

	static String row(ListView list, int i) {
		// Each row view is built from the adapter with no recycled view, so a row can be read even
		// if it is not laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.address_name)).getText().toString();
	}

	@Test
	public void shopAddressThroughMapAndSearch() throws Exception {
		login(COURIER);
		Activity home = start(HomePageActivity.class);
		// The home screen fills the district pref asynchronously; the address screen's region is
		// checked against 东城区 later, so the test waits for it here.
		waitFor(() -> "东城区".equals(PrefsUtil.getPref(app(), "district", "")));
		click(home, R.id.img_header_back);
		MyStoreActivity store = (MyStoreActivity) follow(next(home));
		click(store, R.id.share_get_money_TextView);
		Intent[] in = new Intent[1];
		waitFor(() -> (in[0] = next(store)) != null);
		// The shop screen is built through a controller rather than followed, so a later intent
		// can be delivered to this same instance with newIntent.
		ActivityController<DpgliActivity> sc = Robolectric.buildActivity(DpgliActivity.class, in[0]).setup();
		DpgliActivity shop = sc.get();
		waitFor(() -> shop.shopMessage != null);

		click(shop, R.id.dpdz_ll);
		ActivityController<DpdpAddressActivity> ac = Robolectric.buildActivity(DpdpAddressActivity.class, next(shop)).setup();
		DpdpAddressActivity addr = ac.get();
		assertEquals("北京市 北京市 东城区", region(addr));
		// Saving with no community or building chosen is refused with a toast.
		click(addr, R.id.iv_share_tv);
		assertEquals("请选择小区,或者大厦", toast());
		click(addr, R.id.id_district);
		// A drag of dp(-36 * 3.5f), that is -126 dp, moves the district wheel to 海淀区; the equal
		// opposite drag brings back 东城区.
		drag(popup().getContentView().findViewById(R.id.id_district), dp(-36 * 3.5f));
		assertEquals("北京市 北京市 海淀区", region(addr));
		drag(popup().getContentView().findViewById(R.id.id_district), dp(36 * 3.5f));
		assertEquals("北京市 北京市 东城区", region(addr));

		click(addr, R.id.select_address_ll);
		Intent mapIn = next(addr);
		Activity map = follow(mapIn);
		ListView near = (ListView) map.findViewById(R.id.address_listview);
		waitFor(() -> near.getAdapter() != null);
		assertEquals("王府井公交站", row(near, 0));
		// Seven nearby places are listed, with 王府井公交站 first.
		assertEquals(7, near.getAdapter().getCount());
		near.performItemClick(null, 1, 1);
		// Picking row 1 finishes the map; answer returns its result, and the address screen then
		// shows that row's name.
		answer(addr, mapIn, map);
		assertEquals(row(near, 1), text(addr, R.id.select_address_tv));

		click(addr, R.id.select_address_ll);
		map = follow(next(addr));
		// The map's search field opens a separate search screen, which keeps the same three-level
		// region.
		click(map, R.id.et_home_search);
		Activity search = follow(next(map));
		assertEquals("北京市 北京市 东城区", region(search));
		// A < is refused with the unsupported-character toast, and the keyword is then typed again
		// without it.
		type(search, R.id.et_home_search, "大厦<");
		assertEquals("不支持该字符", toast());
		type(search, R.id.et_home_search, "大厦");
		ListView found = (ListView) search.findViewById(R.id.address_listview);
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("金宝大厦", row(found, 0));
		found.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		for (Class<?> c : new Class<?>[] {DpdpAddressActivity.class, DpgliActivity.class}) // so Android hands the place to the open screen
			assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(new ComponentName(app(), c), 0).launchMode);
		// next(search) is the intent the search screen started on finishing; delivering it through
		// the existing controller is how the chosen place reaches the already-open address screen.
		ac.newIntent(next(search));
		assertEquals("金宝大厦", text(addr, R.id.select_address_tv));

		click(addr, R.id.iv_share_tv);
		// A place alone is not enough; the detail field must be filled before saving.
		assertEquals("请输入详细的地址", toast());
		type(addr, R.id.detail_address, "3层301");
		((TextView) addr.findViewById(R.id.detail_address)).append("<");
		// Appending < to valid text is refused, and the field keeps the text it had before the
		// append.
		assertEquals("不支持该字符", toast());
		assertEquals("3层301", text(addr, R.id.detail_address));
		click(addr, R.id.iv_share_tv);
		assertTrue(addr.isFinishing());
		// The address screen finishes by starting the shop screen, and that intent is delivered to
		// the controller-built shop instance the same way.
		sc.newIntent(next(addr));
		// Place and detail are joined with --, so 金宝大厦 and 3层301 give 金宝大厦--3层301; the save button
		// appears because the form changed.
		assertEquals("金宝大厦--3层301", text(shop, R.id.dpdz_tv));
		assertTrue(shop.findViewById(R.id.baocun).getVisibility() == View.VISIBLE);
		click(shop, R.id.baocun);
		toast("保存信息成功");
		// The server keeps the region from the wheel and the joined address; gps holds the chosen
		// place's coordinates.
		assertEquals("{\"province\":\"北京市\",\"city\":\"北京市\",\"dist\":\"东城区\",\"addr\":\"金宝大厦--3层301\"}", server.shop("s1").get("address").toString());
		com.google.gson.JsonObject gps = server.shop("s1").getAsJsonObject("gps");
		assertEquals("39.9166 116.4226", gps.get("latitude").getAsString() + " " + gps.get("longitude").getAsString());

		click(shop, R.id.dpdz_ll);
		DpdpAddressActivity again = (DpdpAddressActivity) follow(next(shop));
		// Reopening splits the stored address back into place and detail.
		assertEquals("金宝大厦", text(again, R.id.select_address_tv));
		assertEquals("3层301", text(again, R.id.detail_address));
		type(again, R.id.detail_address, "5层");
		// Changing the detail and pressing back is consumed: a confirm dialog asks first and the
		// screen stays open.
		assertTrue(back(again));
		assertEquals("退出此次编辑？", org.robolectric.Shadows.shadowOf(alert()).getMessage().toString());
		assertFalse(again.isFinishing());
	}
}
