/*
 * Robolectric tests for the goods-management screens. They work against the in-process `server`
 * fake inherited from AppTest. Each test logs in, starts or follows activities, drives views it
 * finds by their shown text, and waits for asynchronous replies. It then checks both the screen
 * and the product records the server now holds. The static helpers locate a view by text, climb to
 * its adapter row and click it the way AdapterView would, while `p` reads a product field back
 * from the server. `lastNext` is written inside `waitFor` lambdas because a lambda cannot assign a
 * local variable.
 */
package com.telnezo.delivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Goods jobs: the goods manager, on/off sale, prices and stock, search, barcodes, new products, re-pricing. */
public class GoodsJobsTest extends AppTest {
	/** The screen an answer started (set inside waitFor). */
	Intent lastNext;

	/** The first shown view (depth first) whose text equals t, or null. */
	static TextView find(View v, String t) {
		// A hidden view ends the search of its whole subtree, so a visible child inside a GONE or
		// INVISIBLE container is never matched.
		if (v.getVisibility() != View.VISIBLE) return null;
		// Matches the full text exactly, so a view showing "3.00" is not found by "3.0" and no
		// substring matches.
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return (TextView) v;
		if (v instanceof ViewGroup) {
			// Children are searched in index order and the first hit returns at once, so the
			// earliest visible match in depth-first order wins.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView r = find(((ViewGroup) v).getChildAt(i), t);
				if (r != null) return r;
			}
		}
		// Reached for leaf views that are not TextViews and for groups where no child matched.
		return null;
	}

	static View root(Activity a) {
		// Only the activity's own window; dialogs and popups live in separate windows, which is
		// why `press` and `popupView` search from their own roots.
		return a.getWindow().getDecorView();
	}

	/** The list/grid row that shows the text. */
	static View row(View root, String t) {
		// The assertion turns a missing text into a readable failure; the loop below then climbs
		// until the parent is the list or grid, so the returned view is the item view the adapter
		// produced.
		View v = find(root, t);
		assertNotNull("no view shows " + t, v);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		return v;
	}

	/** Taps the row that shows the text, as AdapterView does. */
	static void tapRow(View root, String t) {
		View r = row(root, t);
		AdapterView<?> list = (AdapterView<?>) r.getParent();
		// Position and item id come from the list itself, so the listener receives the same
		// arguments a real tap would give, without any touch events.
		int pos = list.getPositionForView(r);
		list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
	}

	/** Clicks the up/down button of the product shown under the name. */
	static void shelfButton(View root, String name) {
		// The row's toggle button reads 下架 on on-sale rows and 上架 on off-sale rows (see
		// `searchGoods`), so one helper covers both directions.
		row(root, name).findViewById(R.id.doGoodsButton).performClick();
	}

	/** Clicks the dialog's button that shows the text. */
	static void press(String button) {
		// Searches the current dialog's window, because dialog buttons are not under any
		// activity's decor view.
		find(dialog().getWindow().getDecorView(), button).performClick();
	}

	static String dialogText() {
		// Reads the dialog's message view, which the tests compare with the whole warning text.
		return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
	}

	String p(String pid, String k) {
		// Reads field `k` from the server's current record for the product, so it reflects what
		// the app has sent, not what the screen shows.
		return BackendServer.s(server.product(pid), k);
	}

	GoodsActivity goods() {
		// Logs in before starting, because the goods screen loads through the logged-in session.
		login(COURIER);
		GoodsActivity a = start(GoodsActivity.class);
		// Waits for one product from the on-sale page and one from the off-sale page, so both
		// pages have loaded before a test acts.
		waitFor(() -> find(root(a), "可口可乐 500ml") != null && find(root(a), "鲁花花生油 5L") != null);
		return a;
	}

	/** Opens the product's detail from the goods manager's lists. */
	GooddetailActivity detail(GoodsActivity a, String name) throws Exception {
		// Tapping the row makes the goods screen start the detail; `follow` runs that intent, and
		// the cast fails if some other screen was opened.
		tapRow(root(a), name);
		return (GooddetailActivity) follow(next(a));
	}

	/** Launcher, home, store, 商品 (through getStaffStatus): the on-sale and off-sale pages; back leaves once loaded. */
	@Test
	public void storeOpensGoodsManagerWithItsPages() throws Exception {
		login(COURIER);
		// Starts from the package's launcher intent, so the path runs through the splash screen
		// exactly as a user launch would.
		Activity splash = follow(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		// Lets 3500 ms of scheduler time pass so the splash has issued its next screen before
		// `next` reads it.
		later(3500);
		Activity home = follow(next(splash));
		home.findViewById(R.id.img_header_back).performClick();
		MyStoreActivity store = (MyStoreActivity) follow(next(home));
		store.findViewById(R.id.LinearLayout01).performClick();
		// The store item's next screen appears only after an asynchronous reply, so the loop polls
		// until `next` returns it.
		waitFor(() -> (lastNext = next(store)) != null);
		GoodsActivity a = (GoodsActivity) follow(lastNext);
		waitFor(() -> find(root(a), "可口可乐 500ml") != null && find(root(a), "鲁花花生油 5L") != null);
		String shown = texts(a);
		// Each row's texts are category, name, price with two decimals, stock and button label;
		// on-sale rows show 下架 and off-sale rows show 上架.
		assertTrue(shown, shown.contains("碳酸饮料 | 可口可乐 500ml | 3.00  | 20  | 下架"));
		assertTrue(shown, shown.contains("鲁花花生油 5L | 129.90  | 5  | 上架"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tipTextView).getVisibility());
		// The stored `totalcount` follows the on-sale count, going 5 to 4 after a take-off and 5
		// to 6 after a put-back in the tests below, while `limitcount` holds the shop's limit.
		assertEquals(5, PrefsUtil.getPref(app(), "totalcount", 0));
		assertEquals(3, PrefsUtil.getPref(app(), "limitcount", 0));
		a.findViewById(R.id.offSaleTextView).performClick();
		// Tapping the off-sale tab moves the pager to page index 1.
		assertEquals(1, a.viewPager.getCurrentItem());
		a.findViewById(R.id.backImageView).performClick();
		assertTrue(a.isFinishing());
	}

	static View popupView() {
		PopupWindow w = popup();
		// Returns null both when no popup exists and when it has been dismissed, so `waitFor` can
		// poll it.
		return w != null && w.isShowing() ? w.getContentView() : null;
	}

	/** The category popup opens a level-three category and a level-two one; a row's 更多 opens its category. */
	@Test
	public void onSaleGoodsByCategory() throws Exception {
		// Adds four copies of p1 under new pids and names; `deepCopy` keeps the seeded p1 record
		// itself unchanged.
		for (int i = 0; i < 4; i++) {
			JsonObject c = server.product("p1").deepCopy();
			c.addProperty("pid", "px" + i);
			c.addProperty("pname", "可乐" + i);
			server.t("products").add(c);
		}
		GoodsActivity a = goods();
		a.findViewById(R.id.codetextLinearLayout).performClick();
		waitFor(() -> popupView() != null);
		// Tapping a level-two row fills the popup's next list; the short `later` lets that update
		// run before the level-three entry is searched.
		tapRow(popupView(), "零食");
		later(10);
		find(popupView(), "果汁").performClick();
		Intent three = next(a);
		// The chosen category reaches the next screen only through the `categoryid` extra.
		assertEquals("212", three.getStringExtra("categoryid"));
		CategoryThreeGoodsActivity c3 = (CategoryThreeGoodsActivity) follow(three);
		waitFor(() -> find(root(c3), "汇源橙汁 1L") != null);
		assertTrue(texts(c3), texts(c3).contains("小王超市 | 果汁 | 搜索 | 汇源橙汁 1L | 9.90  | 常备"));
		c3.findViewById(R.id.codetext_btn).performClick();
		later(10);
		((View) find(popupView(), "大米").getParent()).performClick();
		// The click target is the parent of the category text, not the text view itself.
		CategoryTwoGoodsActivity c2 = (CategoryTwoGoodsActivity) follow(next(c3));
		waitFor(() -> find(root(c2), "五常大米 5kg") != null);
		assertTrue(texts(c2), texts(c2).contains("小王超市 | 大米 | 搜索 | 东北米 | 五常大米 5kg"));
		// Back on the goods screen, which is still alive under the pushed screens, a row's 更多 link
		// opens that row's own category.
		row(root(a), "碳酸饮料").findViewById(R.id.codetext).performClick();
		Intent more = next(a);
		assertEquals(CategoryThreeGoodsActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("211", more.getStringExtra("categoryid"));
	}

	/** The button on the on-sale page asks first when the on-sale count is at the shop's limit; the detail's button too. */
	@Test
	public void takeOffSale() throws Exception {
		// With the limit set to 5 and five products on sale, taking one off would drop below the
		// limit, which triggers the warning dialog.
		server.shop("s1").addProperty("limitcount", 5);
		GoodsActivity a = goods();
		shelfButton(root(a), "可口可乐 500ml");
		assertEquals("下架商品后,商品不足5个,您的店铺将不会在优享购APP上展示", dialogText());
		// The cancel button dismisses without any server change, so the next click asks again.
		press("不下架了");
		shelfButton(root(a), "可口可乐 500ml");
		press("继续下架");
		waitFor(() -> toast().equals("下架成功"));
		assertEquals("1", p("p1", "salestate"));
		waitFor(() -> a.offSaleFragment.getView() != null && find(a.offSaleFragment.getView(), "可口可乐 500ml") != null);
		assertEquals(4, PrefsUtil.getPref(app(), "totalcount", 0));
		// At four on sale no dialog appears, so the toggle goes straight through; the warning
		// shows at 5 of 5 but not at 4 of 5.
		shelfButton(root(a), "五常大米 5kg");
		waitFor(() -> "1".equals(p("p4", "salestate")));
		waitFor(() -> find(a.onSaleFragment.getView(), "五常大米 5kg") == null);
		GooddetailActivity d = detail(a, "雪碧 500ml");
		// p2 has stock 0, and the detail refuses the take-off with a stock toast instead.
		d.xiajiaButton.performClick();
		assertEquals("请修改商品的库存", toast());
		d = detail(a, "汇源橙汁 1L");
		d.xiajiaButton.performClick();
		waitFor(() -> toast().equals("商品下架成功"));
		assertEquals("1", p("p3", "salestate"));
		// Taking off from the detail also sets count to -1, the value that 常备 saves in
		// `editPriceAndStock`.
		assertEquals("-1", p("p3", "count"));
		assertTrue(d.isFinishing());
	}

	/** The off-sale page's 上架 puts a product in stock back on sale; with stock 0 it opens the detail. */
	@Test
	public void putBackOnSale() throws Exception {
		GoodsActivity a = goods();
		// The off-sale page's root is read once and reused, because the same list view stays in
		// place as rows change.
		View off = a.offSaleFragment.getView();
		shelfButton(off, "鲁花花生油 5L");
		waitFor(() -> toast().equals("上架成功"));
		assertEquals("0", p("p5", "salestate"));
		waitFor(() -> find(a.onSaleFragment.getView(), "鲁花花生油 5L") != null);
		assertEquals(6, PrefsUtil.getPref(app(), "totalcount", 0));
		// p7 has stock 0, so its button opens the detail with the product as an extra instead of
		// toggling, and `salestate` stays "1".
		shelfButton(off, "康师傅冰红茶 500ml");
		Intent d = next(a);
		assertEquals(GooddetailActivity.class.getName(), d.getComponent().getClassName());
		assertEquals("p7", ((NewOps.Product) d.getSerializableExtra("product")).getPid());
		assertEquals("1", p("p7", "salestate"));
	}

	/** The off-sale list, and a tap on an item opens its detail. */
	@Test
	public void offSaleList() throws Exception {
		GoodsActivity a = goods();
		assertTrue(texts(a).contains("鲁花花生油 5L | 129.90  | 5  | 上架 | 康师傅冰红茶 500ml | 3.00  | 0  | 上架"));
		GooddetailActivity d = detail(a, "康师傅冰红茶 500ml");
		assertEquals("上架商品", d.xiajiaButton.getText().toString());
		// Opening an off-sale product's detail shows a pricing reminder and labels the action
		// button 上架商品.
		assertEquals("上架商品前请先标价哦", toast());
		for (String pid : new String[] {"p5", "p7"}) server.product(pid).addProperty("salestate", "0");
		// After both off-sale products are marked on sale on the server, a fresh load returns
		// nothing and the empty-state text appears.
		a.offSaleFragment.resetAndLoad();
		waitFor(() -> a.offSaleFragment.getView().findViewById(R.id.noshopTextView).getVisibility() == View.VISIBLE);
	}

	/** Price and stock are saved through the detail's 保存; 常备 saves count -1; leaving with edits asks first. */
	@Test
	public void editPriceAndStock() throws Exception {
		GoodsActivity a = goods();
		GooddetailActivity d = detail(a, "可口可乐 500ml");
		assertEquals("3.00", d.goodPriceTextViewEditText.getText().toString());
		assertEquals("20", d.goodkucunTextViewEditText.getText().toString());
		d.goodPriceTextViewEditText.setText("4.5");
		// Back with an unsaved price edit asks before leaving; 取消 keeps the screen.
		d.findViewById(R.id.iv_header_back).performClick();
		assertEquals("退出此次编辑?", dialogText());
		press("取消");
		// Each row holds price text, stock text and the expected toast: an empty value and a zero
		// value are refused for both fields.
		String[][] bad = {{"", "20", "请输入商品的价格"}, {"0.00", "20", "请修改商品的价格"}, {"4.5", "", "请输入商品的库存"}, {"4.5", "0", "请修改商品的库存"}};
		for (String[] b : bad) {
			d.goodPriceTextViewEditText.setText(b[0]);
			d.goodkucunTextViewEditText.setText(b[1]);
			d.saveTextView.performClick();
			assertEquals(b[2], toast());
		}
		d.goodPriceTextViewEditText.setText("12");
		assertEquals("12", d.goodPriceTextViewEditText.getText().toString());
		d.goodPriceTextViewEditText.setText("4.5");
		d.goodkucunTextViewEditText.setText("8");
		d.saveTextView.performClick();
		waitFor(() -> toast().equals("商品上架成功"));
		// Prices are sent in hundredths: "4.5" is saved as 450.
		assertEquals("450", p("p1", "pprice"));
		assertEquals("8", p("p1", "count"));
		assertTrue(d.isFinishing());
		GooddetailActivity rice = detail(a, "五常大米 5kg");
		// 常备 hides the stock row, and saving then stores count -1 while leaving the price
		// untouched at 4990.
		rice.changbeiButton.performClick();
		assertEquals(View.GONE, rice.kucunRelativeLayout.getVisibility());
		rice.saveTextView.performClick();
		waitFor(() -> "-1".equals(p("p4", "count")));
		assertEquals("4990", p("p4", "pprice"));
		GooddetailActivity juice = detail(a, "鲁花花生油 5L");
		// With no edits made, back finishes the detail without a dialog.
		juice.findViewById(R.id.iv_header_back).performClick();
		assertTrue(juice.isFinishing());
	}

	/** Delete asks first (with the limit warning when at the limit); a product in sales cannot be deleted. */
	@Test
	public void deleteProduct() throws Exception {
		server.shop("s1").addProperty("limitcount", 5);
		GoodsActivity a = goods();
		GooddetailActivity d = detail(a, "可口可乐 500ml");
		d.deleteGoodButton.performClick();
		// Again at 5 of 5, so deleting warns about the limit first.
		assertEquals("删除商品后,商品不足5个,您的店铺将不会在邻里快购APP上展示", dialogText());
		press("不删除了");
		assertEquals("true", p("p1", "online"));
		d.deleteGoodButton.performClick();
		press("继续删除");
		waitFor(() -> toast().equals("您的店铺已取消可口可乐 500ml的邻里快购展示，您可在线下销售中查看该产品"));
		// Deleting sets `online` to false rather than removing the record.
		assertEquals("false", p("p1", "online"));
		assertTrue(d.isFinishing());
		GooddetailActivity oil = detail(a, "鲁花花生油 5L");
		oil.deleteGoodButton.performClick();
		assertEquals("确认删除商品吗?", dialogText());
		press("确认");
		waitFor(() -> "false".equals(p("p5", "online")));
		// A product marked with `issales` "1" opens with delete disabled and save hidden.
		server.product("p4").addProperty("issales", "1");
		a.onSaleFragment.loadProducts();
		// Waiting for the deleted p1 to vanish shows that the reload has finished before the
		// detail is opened.
		waitFor(() -> find(a.onSaleFragment.getView(), "可口可乐 500ml") == null);
		GooddetailActivity rice = detail(a, "五常大米 5kg");
		assertTrue(!rice.deleteGoodButton.isEnabled());
		assertEquals(View.GONE, rice.saveTextView.getVisibility());
	}

	static void enter(TextView edit, String text) {
		// Marks the field as the current focus so the ENTER key is handled as if the user typed
		// into it.
		Shadows.shadowOf((Activity) edit.getContext()).setCurrentFocus(edit);
		edit.setText(text);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** The shop's goods searched by name; a result taken off sale and back on from its button, another opened. */
	@Test
	public void searchGoods() throws Exception {
		GoodsActivity a = goods();
		a.findViewById(R.id.searchRelativeLayout).performClick();
		SearchGoodsActivity s = (SearchGoodsActivity) follow(next(a));
		// A blank query is refused with a toast.
		enter(s.searchEditText, " ");
		assertEquals("请输入搜索商品的名称", toast());
		s.searchEditText.setText("可乐😀");
		// A disallowed character is rejected and the field reverts to its previous text " ".
		assertEquals("不支持该字符", toast());
		assertEquals(" ", s.searchEditText.getText().toString());
		enter(s.searchEditText, "可乐");
		waitFor(() -> find(root(s), "可口可乐 500ml") != null);
		assertTrue(texts(s), texts(s).contains("可口可乐 500ml | 3.00  | 20  | 下架"));
		shelfButton(root(s), "可口可乐 500ml");
		waitFor(() -> toast().equals("下架成功"));
		assertEquals("1", p("p1", "salestate"));
		// After a take-off the same row stays in the results with its label flipped to 上架.
		assertEquals("上架", ((TextView) row(root(s), "可口可乐 500ml").findViewById(R.id.doGoodsButton)).getText().toString());
		shelfButton(root(s), "可口可乐 500ml");
		waitFor(() -> toast().equals("上架成功"));
		assertEquals("0", p("p1", "salestate"));
		tapRow(root(s), "可口可乐 500ml");
		assertEquals("p1", ((NewOps.Product) next(s).getSerializableExtra("product")).getPid());
		enter(s.searchEditText, "牛奶");
		// A query with no match shows the no-result layout.
		waitFor(() -> s.noResultLayout.getVisibility() == View.VISIBLE);
	}

	static String customToast() {
		// This screen's toast uses a custom view, so its text is read from the `msg` view rather
		// than through `toast()`.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
	}

	/** 输入条码添加: a known barcode opens its product, an unknown one the no-goods screen that leads to the upload. */
	@Test
	public void addByTypedBarcode() throws Exception {
		GoodsActivity a = goods();
		a.findViewById(R.id.addNewGoodsRelativeLayout).performClick();
		SelectAddNewGoodsActivity sel = (SelectAddNewGoodsActivity) follow(next(a));
		sel.findViewById(R.id.ll_insert_code_add).performClick();
		// The selection screen finishes as it forwards to barcode entry.
		assertTrue(sel.isFinishing());
		InsertNumAddGoodsActivity in = (InsertNumAddGoodsActivity) follow(next(sel));
		in.findViewById(R.id.searchButton).performClick();
		assertEquals("请输入商品条形码", customToast());
		in.insertNumEditText.setText("6901939621011");
		in.findViewById(R.id.searchButton).performClick();
		waitFor(() -> (lastNext = next(in)) != null);
		assertEquals("p1", ((NewOps.Product) lastNext.getSerializableExtra("product")).getPid());
		assertTrue(in.isFinishing());
		// A fresh entry screen is needed because the first one finished after a successful lookup.
		InsertNumAddGoodsActivity in2 = (InsertNumAddGoodsActivity) follow(new Intent(app(), InsertNumAddGoodsActivity.class));
		in2.insertNumEditText.setText("6900000000999");
		in2.findViewById(R.id.searchButton).performClick();
		waitFor(() -> (lastNext = next(in2)) != null);
		Activity none = follow(lastNext);
		assertTrue(texts(none), texts(none).contains("条形码：6900000000999"));
		// The no-goods screen passes the unknown code to the upload screen as `tiaomaCode`.
		none.findViewById(R.id.uploadGoodsButton).performClick();
		Intent up = next(none);
		assertEquals(EditPostGoodActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("6900000000999", up.getStringExtra("tiaomaCode"));
	}

	/** 扫码添加: a scanned link shows the link, which opens the no-goods screen with it (product codes go as typed ones do). */
	@Test
	public void addByScanning() throws Exception {
		login(COURIER);
		SelectAddNewGoodsActivity sel = start(SelectAddNewGoodsActivity.class);
		sel.findViewById(R.id.ll_scan_code_add).performClick();
		Intent scan = next(sel);
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		// The capture screen, started with a `code` extra holding a link, shows the link in a
		// dialog.
		MipcaActivityCapture link = (MipcaActivityCapture) follow(new Intent(scan).putExtra("code", "http://m.example/q/1"));
		assertEquals("链接http://m.example/q/1", ((TextView) dialog().findViewById(R.id.codeUrlTextView)).getText().toString());
		((View) dialog().findViewById(R.id.codeUrlTextView).getParent()).performClick();
		Activity none = follow(next(link));
		assertTrue(texts(none), texts(none).contains("链接：http://m.example/q/1"));
		SelectAddNewGoodsActivity byName = start(SelectAddNewGoodsActivity.class);
		byName.findViewById(R.id.ll_search_add).performClick();
		assertEquals(SearchGoodsActivity.class.getName(), next(byName).getComponent().getClassName());
	}

	/** A product not in the catalogue posted with its title, price, category and a gallery photo; each missing field is named. */
	@Test
	public void postNewProduct() throws Exception {
		login(COURIER);
		SearchGoodsActivity search = start(SearchGoodsActivity.class);
		search.findViewById(R.id.shangchuanGoodsTextView).performClick();
		// A controller is built here so the editor can be paused and resumed around the photo
		// picker.
		ActivityController<EditPostGoodActivity> c = Robolectric.buildActivity(EditPostGoodActivity.class, next(search)).setup();
		EditPostGoodActivity e = c.get();
		// Categories load asynchronously into a static field; posting before they arrive would
		// test nothing.
		waitFor(() -> EditPostGoodActivity.categoryOnes != null);
		e.findViewById(R.id.postButton).performClick();
		assertEquals("请输入商品名称", toast());
		e.titleEdit.setText("酸奶😀");
		assertEquals("不支持该字符", toast());
		assertEquals("", e.titleEdit.getText().toString());
		e.titleEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出");
		// The title is capped at 30 characters, so the longer text is cut.
		assertEquals(30, e.titleEdit.length());
		e.titleEdit.setText("自制酸奶");
		e.findViewById(R.id.postButton).performClick();
		assertEquals("请输入商品价格", toast());
		e.numberEdit.setText("12.5");
		e.findViewById(R.id.postButton).performClick();
		assertEquals("请选择商品分类", toast());
		e.categoryTextView.performClick();
		// Confirming without changing the popup picks the first entry at each of the three levels.
		e.categoryPopup.confirmButton.performClick();
		assertEquals("零食 饼干 夹心饼干", e.categoryTextView.getText().toString());
		e.findViewById(R.id.postButton).performClick();
		assertEquals("请添加商品图片", toast());
		e.img_header_back.performClick();
		assertEquals("返回将不能保存您填写的商品信息，是否返回？", dialogText());
		press("继续编辑");
		e.goodsImageView.performClick();
		Intent pick = next(e);
		// Pausing mirrors the editor going to the background while the photo screen is on top.
		c.pause();
		SelectGoodsPhotoActivity photo = (SelectGoodsPhotoActivity) follow(pick);
		find(dialog().getWindow().getDecorView(), "从手机相册选择").performClick();
		Intent gallery = next(photo);
		File img = picture(new File(app().getCacheDir(), "shelf.png"));
		Shadows.shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
		assertTrue(photo.isFinishing());
		// The photo screen's result intent is handed back to the editor as its activity result.
		Shadows.shadowOf(e).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(photo).getResultIntent());
		c.resume();
		e.findViewById(R.id.postButton).performClick();
		waitFor(() -> toast().equals("上传成功"));
		// The new product is the last record in the products table.
		JsonObject added = server.t("products").get(server.t("products").size() - 1).getAsJsonObject();
		assertEquals("自制酸奶", BackendServer.s(added, "pname"));
		assertEquals("1250", BackendServer.s(added, "pprice"));
		assertEquals("221", BackendServer.s(added, "categoryid"));
		byte[] jpg = server.images.get("img/" + BackendServer.s(added, "pid") + ".jpg");
		// The first byte 0xFF shows the upload was JPEG-encoded, even though the picked file was
		// PNG.
		assertEquals((byte) 0xFF, jpg[0]);
		assertTrue(e.isFinishing());
	}

	/** The out-of-stock list opened from the on-sale page's tip; a product taken off sale there leaves it. */
	@Test
	public void outOfStockGoods() throws Exception {
		GoodsActivity a = goods();
		a.findViewById(R.id.tipTextView).performClick();
		GoodsCountZeroActivity z = (GoodsCountZeroActivity) follow(next(a));
		waitFor(() -> find(root(z), "雪碧 500ml") != null);
		// The list opened from the tip shows only products with stock 0.
		assertTrue(texts(z), texts(z).contains("库存危险!请处理~ | 雪碧 500ml | 3.00  | 0  | 下架"));
		shelfButton(root(z), "雪碧 500ml");
		waitFor(() -> toast().equals("下架成功"));
		assertEquals("1", p("p2", "salestate"));
		// Once taken off sale, the product drops out of the out-of-stock list.
		waitFor(() -> find(root(z), "雪碧 500ml") == null);
	}

	/** Many products re-priced in one list and put on sale together; a zero price is refused. */
	@Test
	public void repriceAndPutOnSale() throws Exception {
		login(COURIER);
		ArrayList<NewOps.Product> list = new ArrayList<>();
		// Products are rebuilt from the server's JSON with Gson, so the screen receives the same
		// serialized form the app uses.
		for (String pid : new String[] {"p5", "p7"}) list.add(new Gson().fromJson(server.product(pid), NewOps.Product.class));
		ModifyGoodsPriceActivity m = start(ModifyGoodsPriceActivity.class, new Intent(app(), ModifyGoodsPriceActivity.class).putExtra("productList", list));
		assertTrue(texts(m), texts(m).contains("点击商品价格直接改价 | 鲁花花生油 5L | 129.90 | 康师傅冰红茶 500ml | 3.00"));
		TextView tea = (TextView) row(root(m), "康师傅冰红茶 500ml").findViewById(R.id.goods_price_edit);
		tea.setText("0");
		m.findViewById(R.id.shangjiaTextView).performClick();
		// Any zero price blocks the whole batch.
		assertEquals("有价格为0的商品，请修改", toast());
		m.findViewById(R.id.back).performClick();
		assertEquals("返回将不能保存您的修改信息，是否返回？", dialogText());
		press("留在此页");
		// A hardware back (DOWN then UP) asks the same question as the back button instead of
		// finishing.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(m.isFinishing());
		press("留在此页");
		tea.setText("2.5");
		m.findViewById(R.id.shangjiaTextView).performClick();
		waitFor(() -> toast().equals("上架成功"));
		assertEquals("0", p("p5", "salestate"));
		assertEquals("0", p("p7", "salestate"));
		// The edited price goes out in hundredths: "2.5" becomes 250.
		assertEquals("250", p("p7", "pprice"));
		assertTrue(m.isFinishing());
	}

	static File picture(File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes a 60x40 PNG; PNG is lossless, so the quality argument has no effect.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** The photo screen's camera path crops what the camera wrote to 400x400 and hands its path back; 取消 closes it. */
	@Test
	public void cameraPhotoIsCroppedTo400SquareAndCancelCloses() throws Exception {
		SelectGoodsPhotoActivity photo = start(SelectGoodsPhotoActivity.class);
		find(dialog().getWindow().getDecorView(), "拍照").performClick();
		Intent camera = next(photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes an image at the path the camera intent named in EXTRA_OUTPUT, since the picture
		// arrives through that file and the result data below is null.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		Shadows.shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(Shadows.shadowOf(photo).getResultIntent().getStringExtra("path")).getPath());
		// The 60x40 source comes back as a 400x400 image.
		assertEquals(400, cropped.getWidth());
		assertEquals(400, cropped.getHeight());
		SelectGoodsPhotoActivity cancel = start(SelectGoodsPhotoActivity.class);
		find(dialog().getWindow().getDecorView(), "取消").performClick();
		// 取消 in the chooser dialog finishes the photo screen.
		assertTrue(cancel.isFinishing());
	}
}
