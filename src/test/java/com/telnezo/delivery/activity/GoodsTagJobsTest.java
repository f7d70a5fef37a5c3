/*
 * Exercises the shop's tag and single-product promotion screens against BackendServer. Tests open
 * the tag list, a tag's goods, the goods picker, the sorting screen and the promotion list. They
 * then check rendered text, toasts and the server rows in tags and promotions. Screens that
 * subscribe to EventBus go through open and are destroyed after each test; others use start and
 * follow. Row lookup and tapping come from GoodsJobsTest.
 */
package com.telnezo.delivery.activity;

import static com.telnezo.delivery.activity.GoodsJobsTest.enter;
import static com.telnezo.delivery.activity.GoodsJobsTest.find;
import static com.telnezo.delivery.activity.GoodsJobsTest.root;
import static com.telnezo.delivery.activity.GoodsJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Goods jobs: the shop's tags, their goods, a new tag, the tag order, single-product promotions. */
public class GoodsTagJobsTest extends AppTest {

	/**
	 * A tag's product ids in stored order, read from the tags row with that lableid; the order
	 * matters because pinning moves a product to the front.
	 */
	List<String> pids(String tagid) {
		List<String> l = new ArrayList<>();
		server.row("tags", "lableid", tagid).getAsJsonArray("pids").forEach(e -> l.add(e.getAsString()));
		return l;
	}

	/**
	 * JUnit makes a new instance per test, so this holds only the current test's controllers.
	 */
	final List<ActivityController<?>> subscribers = new ArrayList<>();

	/** Starts a screen that subscribes to EventBus; @After destroys it so that no later test's events reach it. */
	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		subscribers.add(c);
		return c.get();
	}

	@After
	public void destroySubscribers() {
		// Drives each controller through pause, stop and destroy in lifecycle order.
		subscribers.forEach(c -> c.pause().stop().destroy());
	}

	/**
	 * Waits for the "新品" row, which appears only after the tag request returns.
	 */
	DpgliSytgActivity tags() {
		login(COURIER);
		DpgliSytgActivity a = start(DpgliSytgActivity.class);
		waitFor(() -> find(root(a), "新品") != null);
		return a;
	}

	/** A tag's goods; a product pinned to the top of the tag and one removed from it. */
	@Test
	public void tagGoodsPinAndRemove() throws Exception {
		DpgliSytgActivity a = tags();
		// Passing texts(a) as the message shows the whole screen when the expected run is missing.
		assertTrue(texts(a), texts(a).contains("热卖 | 新品 | 添加标签"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_share_tv).getVisibility());
		tapRow(root(a), "热卖");
		// Opened with the intent the row tap produced, so the list gets that tag's extras.
		TagListGoodsActivity list = open(TagListGoodsActivity.class, next(a));
		waitFor(() -> find(root(list), "汇源橙汁 1L") != null);
		assertTrue(texts(list), texts(list).contains("热卖 | 添加商品 | 可口可乐 500ml | 3.00  | 20  | 下架 | 汇源橙汁 1L"));
		tapRow(root(list), "汇源橙汁 1L");
		TagGooddetailActivity d = (TagGooddetailActivity) follow(next(list));
		assertTrue(texts(d), texts(d).contains("商品详情 | 汇源橙汁 1L | 6902083881405 | 9.90 | 常备 | 果汁"));
		// xiajiaButton pins the product: the server order becomes p3, p1, and the list already
		// open shows the new order.
		d.findViewById(R.id.xiajiaButton).performClick();
		waitFor(() -> toast().equals("置顶成功"));
		assertEquals(List.of("p3", "p1"), pids("t1"));
		assertTrue(texts(list), texts(list).contains("汇源橙汁 1L | 9.90  | 常备 | 下架 | 可口可乐 500ml"));
		tapRow(root(list), "可口可乐 500ml");
		TagGooddetailActivity cola = (TagGooddetailActivity) follow(next(list));
		cola.findViewById(R.id.deleteGoodButton).performClick();
		waitFor(() -> toast().equals("移除成功"));
		assertTrue(cola.isFinishing());
		assertEquals(List.of("p3"), pids("t1"));
		waitFor(() -> find(root(list), "可口可乐 500ml") == null);
		// A second removal on the finishing screen reaches the server's check for a product no
		// longer in the tag.
		cola.findViewById(R.id.deleteGoodButton).performClick();
		waitFor(() -> toast().equals("标签中没有这个商品"));
	}

	/** Goods picked (and searched) on the select screen are added to the tag, whose list reloads. */
	@Test
	public void addGoodsToTag() throws Exception {
		login(COURIER);
		// Opens tag t2 directly with its id and name extras, skipping the tags screen.
		TagListGoodsActivity list = open(TagListGoodsActivity.class, new Intent(app(), TagListGoodsActivity.class).putExtra("tagid", "t2").putExtra("tagname", "新品"));
		waitFor(() -> find(root(list), "五常大米 5kg") != null);
		list.findViewById(R.id.addGoodsLinearLayout).performClick();
		TagAndRedSelectGoodsActivity sel = (TagAndRedSelectGoodsActivity) follow(next(list));
		waitFor(() -> find(root(sel), "可口可乐 500ml") != null);
		assertTrue(texts(sel), texts(sel).startsWith("返回 | 选择商品"));
		// Next with nothing picked only toasts.
		sel.findViewById(R.id.nextTextView).performClick();
		assertEquals("请先选择商品", toast());
		// The rice is already in t2 (it was listed on open); the tap shows a dialog, and the saved
		// order p4, p1 keeps it first and appends the cola.
		tapRow(root(sel), "五常大米 5kg");
		assertTrue(dialog().isShowing());
		// The search filters the list; the rice row vanishing shows the results replaced it.
		enter(sel.searchEdit, "可乐");
		waitFor(() -> find(root(sel), "五常大米 5kg") == null);
		tapRow(root(sel), "可口可乐 500ml");
		assertEquals(View.VISIBLE, sel.nextLayout.getVisibility());
		sel.findViewById(R.id.nextTextView).performClick();
		waitFor(() -> toast().equals("商品添加成功"));
		assertEquals(List.of("p4", "p1"), pids("t2"));
		assertTrue(sel.isFinishing());
		// The picker finished, and the still-open list reloads to show the cola.
		waitFor(() -> find(root(list), "可口可乐 500ml") != null);
	}

	/** A new tag named first, then its goods picked: the tag is created with them and its list opens. */
	@Test
	public void newTag() throws Exception {
		DpgliSytgActivity a = tags();
		a.findViewById(R.id.add_tag_tv).performClick();
		DpdpBiaoQianmcActivity name = (DpdpBiaoQianmcActivity) follow(next(a));
		name.findViewById(R.id.iv_share_tv).performClick();
		assertEquals("请输入标签名称", toast());
		// A name already in use passes this screen; the server rejects it only on save.
		name.nameEdit.setText("热卖");
		name.findViewById(R.id.iv_share_tv).performClick();
		TagAndRedSelectGoodsActivity sel = (TagAndRedSelectGoodsActivity) follow(next(name));
		waitFor(() -> find(root(sel), "奥利奥夹心饼干") != null);
		tapRow(root(sel), "奥利奥夹心饼干");
		sel.findViewById(R.id.nextTextView).performClick();
		waitFor(() -> toast().equals("标签名称已存在"));
		// Setting tagName directly lets the same picker retry the save with a free name.
		sel.tagName = "零食";
		sel.findViewById(R.id.nextTextView).performClick();
		waitFor(() -> toast().equals("商品添加成功"));
		JsonObject tag = server.row("tags", "lablename", "零食");
		// The new tag holds only p6, the product picked.
		assertEquals(List.of("p6"), pids(BackendServer.s(tag, "lableid")));
		assertTrue(name.isFinishing() && sel.isFinishing());
		// After saving, both screens finish and the new tag's goods list opens, with its lableid
		// as tagid.
		Intent opened = next(sel);
		assertEquals(TagListGoodsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(BackendServer.s(tag, "lableid"), opened.getStringExtra("tagid"));
	}

	static void touch(ListView l, int action, View item, long down) {
		// A single-pointer event at 5 px from the item's left edge and at its vertical middle;
		// ACTION_UP reuses the same down time, so both belong to one gesture.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, item.getLeft() + 5, item.getTop() + item.getHeight() / 2f, 0);
		l.dispatchTouchEvent(e);
	}

	/** The tags put in a new order by a long press and a drop; the order is saved. 完成 before the tags load does nothing. */
	@Test
	public void sortTagsByDragging() throws Exception {
		DpgliSytgActivity a = tags();
		a.findViewById(R.id.iv_share_tv).performClick();
		Intent paixu = next(a);
		// With the server stopped, the sort screen's tag load fails; 完成 then leaves it open.
		server.stop();
		DpgliPaiXuActivity early = Robolectric.buildActivity(DpgliPaiXuActivity.class, paixu).setup().get();
		later(300);
		early.findViewById(R.id.iv_share_tv).performClick();
		assertFalse(early.isFinishing());
		// A fresh server replaces the stopped one, so the test logs in against it again.
		server = BackendServer.start();
		login(COURIER);
		DpgliPaiXuActivity sort = Robolectric.buildActivity(DpgliPaiXuActivity.class, paixu).setup().windowFocusChanged(true).get();
		waitFor(() -> find(root(sort), "新品") != null);
		ListView l = sort.tagListView;
		long down = SystemClock.uptimeMillis();
		// Presses the second row (新品), holds past the long-press and tap timeouts plus 50 ms to
		// start the drag, and releases over the first row.
		touch(l, MotionEvent.ACTION_DOWN, l.getChildAt(1), down);
		later(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 50);
		touch(l, MotionEvent.ACTION_UP, l.getChildAt(0), down);
		later(10);
		assertTrue(texts(sort), texts(sort).contains("新品 | 热卖"));
		sort.findViewById(R.id.iv_share_tv).performClick();
		waitFor(sort::isFinishing);
		// The server's first tags row is now t2, the dragged tag.
		assertEquals("t2", BackendServer.s(server.t("tags").get(0).getAsJsonObject(), "lableid"));
	}

	/** The promotion intro's two entries open their H5 pages. */
	@Test
	public void promotionIntro() {
		Dphdjs intro = start(Dphdjs.class);
		intro.findViewById(R.id.sytg).performClick();
		Intent h5 = next(intro);
		assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
		assertTrue(h5.getStringExtra("h5").endsWith("home_promotion.php"));
		intro.findViewById(R.id.dpcx_tv).performClick();
		assertTrue(next(intro).getStringExtra("h5").endsWith("pro_promotion.php"));
	}

	/** The promotions list; one re-priced from its row, a new one set on a product picked from the on-sale goods. */
	@Test
	public void singleProductPromotions() throws Exception {
		login(COURIER);
		GoodsRedListActivity red = open(GoodsRedListActivity.class, new Intent(app(), GoodsRedListActivity.class));
		waitFor(() -> find(root(red), "可口可乐 500ml") != null);
		// Each row shows the promotion price and then the original price.
		assertTrue(texts(red), texts(red).contains("可口可乐 500ml | 促销价￥2.50  原价￥3.00"));
		tapRow(root(red), "可口可乐 500ml");
		GoodReddetailActivity d = (GoodReddetailActivity) follow(next(red));
		assertTrue(texts(d), texts(d).contains("可口可乐 500ml | 原价￥3.00 | 2.50"));
		((EditText) d.findViewById(R.id.red_price_edit)).setText("2");
		d.findViewById(R.id.red_submit).performClick();
		waitFor(() -> toast().equals("促销设置成功"));
		assertEquals("200", BackendServer.s(server.row("promotions", "pid", "p1"), "redprice"));
		red.findViewById(R.id.addGoodsRedLinearLayout).performClick();
		TagAndRedSelectGoodsActivity sel = (TagAndRedSelectGoodsActivity) follow(next(red));
		waitFor(() -> find(root(sel), "可口可乐 500ml") != null);
		tapRow(root(sel), "可口可乐 500ml");
		// A product that already has a promotion cannot be picked again: a toast, and no detail
		// screen opens.
		assertEquals("该商品已经设置了单品促销", toast());
		tapRow(root(sel), "五常大米 5kg");
		GoodReddetailActivity rice = (GoodReddetailActivity) follow(next(sel));
		EditText price = (EditText) rice.findViewById(R.id.red_price_edit);
		rice.findViewById(R.id.red_submit).performClick();
		assertEquals("请输入促销价", toast());
		// 49.90 is refused as not lower than the rice's original price; 39.9 is accepted.
		price.setText("49.90");
		rice.findViewById(R.id.red_submit).performClick();
		assertEquals("促销价要低于原价", toast());
		price.setText("39.9");
		rice.findViewById(R.id.red_submit).performClick();
		waitFor(() -> toast().equals("促销设置成功"));
		assertEquals("3990", BackendServer.s(server.row("promotions", "pid", "p4"), "redprice"));
		// After saving, the picker and the detail both finish, and the list reloads with the rice.
		assertTrue(sel.isFinishing() && rice.isFinishing());
		waitFor(() -> find(root(red), "五常大米 5kg") != null);
	}
}
