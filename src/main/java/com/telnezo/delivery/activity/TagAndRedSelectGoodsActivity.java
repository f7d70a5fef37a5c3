/*
 * Lets the user pick goods, either from a tag's goods (mode 0) or from recently listed goods (mode
 * 1), with paging by pull-to-refresh and keyword search, then attaches the picked goods to a tag.
 * Mode, the calling screen and the tag come from the launching intent in onCreate; loads and
 * searches go through ApiClient, and their responses rewrite pageIndex, the adapter and the empty
 * or list views. Pressing the next button collects every product whose selectTag is 1, creates the
 * tag first when there is none, and then posts the product ids. A successful post closes this
 * screen and, depending on the caller, returns or opens the tag's goods list.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.GoodsListAdapter;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.GoodsTag;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class TagAndRedSelectGoodsActivity extends Activity implements OnClickListener {
	private ImageView backButton;
	EditText searchEdit;
	private TextView headerText;
	/**
	 * Next page to request: reset to 1 for a fresh load, bumped by one after each successful page.
	 */
	public int pageIndex = 1;	//	页码
	TextView emptyView;

	MyGridView productGrid;
	public GoodsListAdapter productAdapter;
	ImageView searchDeleteButton;
	PullToRefreshScrollView refreshLayout;
	RelativeLayout nextLayout;
	private TextView nextView;
	private TextView moreView;
	/**
	 * Set before a search request so a second search is not sent while one is in flight; a failed
	 * tag-goods load also clears it.
	 */
	boolean loading;
	TextView searchCodeView; // 搜索条码的文本显示
	/**
	 * Static, so every instance shares it; onCreate overwrites it from the intent flags each time.
	 */
	public static int mode = 0; // 0:从标签管理跳转过来	1:从促销过来
	GoodsTag tagResult, listResult, searchResult;
	String tagId, tagName, lastActivity;

	private Dialog loadingDialog = null;

	/**
	 * Creates the dialog on first use and reuses it afterwards; back can cancel it but touching
	 * outside cannot.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.TRANSDIALOG);
			loadingDialog.getWindow().setBackgroundDrawableResource(
					R.color.transparent_white);
			loadingDialog.setContentView(R.layout.trans_dialog);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		} else {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	public void showToast(String toast) {
		ToastUtil.show(toast);
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * With matches() the whole key must consist of ASCII letters, digits, the given CJK range,
	 * Unicode punctuation, curly quotes or whitespace; "a+b" fails because '+' is a math symbol,
	 * not punctuation, and an empty string fails because of the '+' quantifier.
	 */
	private final String patternString = "[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”\\s]+$";
	private Pattern searchPattern = Pattern.compile(patternString);

	// 弹出最近上架的促销的商品列表
	private void loadGoodsPage(int dpIndex) {
		// The request is skipped when offline, so pageIndex and the views stay as they were.
		if (NetworkUtils.isNetworkAvailable(this)) {
			ApiClient.getInstance().getGoodsList(dpIndex,
					new TagAndRedGoodsListCallback(this, dpIndex));
		} else {
			showToast("亲，网络情况不太好噢，重新打开网络试试~");
		}
	}

	// 弹出标签文件的商品
	final void loadTagGoods(int ytIndex, String tagId) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Unlike the search methods this load does not check or set loading, so it can run
			// beside another request.
			ApiClient.getInstance().getTagGoods(tagId, ytIndex, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					loading = false;
					showToast("获取商品数据失败，请检查网络状态或稍后再试");
					// Makes the list visible again, since bindViews hides it until the first
					// response arrives.
					refreshLayout.setVisibility(View.VISIBLE);
					refreshLayout.onRefreshComplete();
				}

				@Override
				public void onSuccess(final ResponseInfo<String> info) {
					// The response is handled on the UI thread because it touches views and the
					// adapter.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								String tagResult2 = info.result;
								Gson classType = new Gson();
								tagResult = classType.fromJson(tagResult2,
										GoodsTag.class);
								// The first page being empty shows the empty view and hides the
								// list and the next bar; an empty later page only ends the refresh
								// with a no-more-data toast.
								if (pageIndex == 1
										&& (tagResult.getResult() == null || tagResult
												.getResult().getList().size() == 0)) {
									emptyView.setVisibility(View.VISIBLE);
									refreshLayout.setVisibility(View.GONE);
									nextLayout.setVisibility(View.GONE);
								} else if (pageIndex > 1
										&& (tagResult.getResult() == null || tagResult
												.getResult().getList().size() == 0)) {
									refreshLayout.onRefreshComplete();
									ToastUtil.show("无更多数据");
								} else {
									emptyView.setVisibility(View.GONE);
									refreshLayout.setVisibility(View.VISIBLE);
									if ("0".equals(tagResult.getSucc())) {
										// A requested page of 1 replaces the adapter's list, while
										// any other page appends to it.
										if (ytIndex == 1) {
											// 第一页 adapter 重新保存
											if (productAdapter == null) {
												productAdapter = new GoodsListAdapter(
														TagAndRedSelectGoodsActivity.this,
														tagResult
																.getResult()
																.getList());
												productGrid
														.setAdapter(productAdapter);
											} else {
												productAdapter.list.clear();
												productAdapter
														.list = tagResult
														.getResult().getList();
												productAdapter
														.notifyDataSetChanged();
											}
										} else {
											productAdapter.addList(tagResult
													.getResult().getList());
											productAdapter
													.notifyDataSetChanged();
										}
										// Only a "0" success advances the page, so a failed page
										// is requested again on the next pull-up.
										pageIndex++;
									} else {
										showToast(tagResult.getMsg());
									}
									refreshLayout.onRefreshComplete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}

			});
		} else {
			showToast("亲，网络情况不太好噢，重新打开网络试试~");
		}
		// Runs whether or not the request was sent, so the keyboard closes after every attempt.
		KeyboardUtil.hideKeyboard(searchEdit, this);
	}

	// 弹出标签文件的商品，有关字
	final void searchTagGoods(int ytIndex, String key, String tagId) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// While loading is true the call is dropped without a request or a toast.
			if (!loading) {
				loading = true;
				ApiClient.getInstance().searchTagGoods(key, ytIndex, tagId,
						new TagAndRedSearchTagGoodsCallback(this, ytIndex));
			}
		} else {
			showToast("亲，网络情况不太好噢，重新打开网络试试~");
		}
		KeyboardUtil.hideKeyboard(searchEdit, this);
	}

	// 弹出条码的商品
	final void searchGoods(int dpIndex, String key) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (!loading) {
				loading = true;
				ApiClient.getInstance().searchGoods(key, dpIndex,
						new TagAndRedSearchGoodsCallback(this, dpIndex));
			}
		} else {
			showToast("亲，网络情况不太好噢，重新打开网络试试~");
		}
		KeyboardUtil.hideKeyboard(searchEdit, this);
	}

	// 绑定View
	@SuppressLint("NewApi")
	private void bindViews() {
		nextLayout = (RelativeLayout) findViewById(R.id.nextRelativeLayout);
		headerText = ((TextView) findViewById(R.id.tv_header_text));
		nextView = (TextView) findViewById(R.id.nextTextView);
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.RefreshScrollView_ps);

		searchCodeView = (TextView) findViewById(R.id.iv_search_code);
		moreView = (TextView) findViewById(R.id.shangjiaMoreTextView);
		searchEdit = (EditText) findViewById(R.id.et_home_search);
		productGrid = (MyGridView) findViewById(R.id.product_gv);
		backButton = ((ImageView) findViewById(R.id.img_header_back));
		searchDeleteButton = (ImageView) findViewById(R.id.home_image_search_delete);
		emptyView = (TextView) findViewById(R.id.noSearchGoodsRelativeLayout1);

		// Both stay hidden until the first response decides between the empty view and the list.
		emptyView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);

		productGrid.setOnItemClickListener(new TagAndRedGoodsItemClickListener(
				this));

		// 键盘搜索
		searchEdit.setOnKeyListener(new TagAndRedSearchKeyListener(this));

		// 搜索框内容的删除
		searchDeleteButton
				.setOnClickListener(new TagAndRedClearSearchClickListener(this));

		// 更多
		moreView.setOnClickListener(new TagAndRedClearSelectionClickListener(this));

		// Rebuilds the selection from scratch each click by scanning the adapter's current list
		// for selectTag 1.
		nextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedProducts.clear();
				if (productAdapter != null) {
					for (int i = 0; i < productAdapter.list.size(); i++) {
						if (1 == productAdapter.list.get(i).getSelectTag()) {
							NewOps.Product p = productAdapter.list.get(i);
							selectedProducts.add(p);
						}
					}
				}
				if (selectedProducts.size() > 0) {
					// Only the two known callers lead anywhere; with another lastActivity value
					// nothing is sent.
					if ("TagListGoodsActivity".equals(lastActivity)) {
						//提交商品
						submitProducts();
						showLoading();
					} else if ("DpdpBiaoQianmcActivity".equals(lastActivity)) {
						// A caller without a tag id gets the tag created first; createTag then
						// stores the new id and name and calls submitProducts itself, showing its
						// own loading dialog.
						if (tagId == null) {
							createTag(tagName);
						} else {
							submitProducts();
							showLoading();
						}
					}

				} else {
					showToast("请先选择商品");
				}
			}
		});

	}

	private void initPullToRefresh() {
		// 点击搜索图标
		searchCodeView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// PULL-TO-REFRESH
		refreshLayout.setMode(Mode.BOTH);

		// 下拉刷新
		ILoadingLayout loadingLayout = refreshLayout.getLoadingLayoutProxy(
				true, false);
		// 一些设置
		loadingLayout.setPullLabel("下拉刷新...");
		loadingLayout.setRefreshingLabel("正在刷新...");
		loadingLayout.setReleaseLabel("放开刷新...");

		ILoadingLayout footerLayout = refreshLayout.getLoadingLayoutProxy(
				false, true);
		footerLayout.setPullLabel("上拉加载...");
		footerLayout.setRefreshingLabel("正在载入...");
		footerLayout.setReleaseLabel("放开加载更多...");

		// 设置刷新标签
		String labelClear = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The label is set once here with the setup time and is not updated by later refreshes.
		refreshLayout.getLoadingLayoutProxy().setLastUpdatedLabel(labelClear);
		// 点击刷新
		refreshLayout
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A header pull resets pageIndex to 1, whereas a footer pull reuses the
						// current pageIndex, which after a successful page already points at the
						// next one.
						if (refreshView.isHeaderShown()) {
							// 下拉刷新
							if (mode == 0) {
								// 标签管理
								if (nextLayout.getVisibility() == View.GONE) {
									// 最近上架
									pageIndex = 1;
									// A non-empty search box turns the reload into a search with
									// that text.
									if (TextUtils.isEmpty(searchEdit.getText()
											.toString())) {
										loadTagGoods(pageIndex, tagId);
									} else {
										searchTagGoods(
												pageIndex,
												searchEdit.getText().toString(),
												tagId);
									}
								} else {
									// 标签分类
									refreshLayout.onRefreshComplete();
								}

							} else if (mode == 1) {
								// 最近上架
								pageIndex = 1;
								if (TextUtils.isEmpty(searchEdit.getText()
										.toString())) {
									loadGoodsPage(pageIndex);
								} else {
									searchGoods(pageIndex, searchEdit.getText()
											.toString());
								}
							}
						} else if (refreshView.isFooterShown()) {
							// 上拉加载
							if (mode == 0) {
								// 标签管理
								if (TextUtils.isEmpty(searchEdit.getText()
										.toString())) {
									// 标签管理
									loadTagGoods(pageIndex, tagId);
								} else {
									// 搜索框内容不为空
									searchTagGoods(pageIndex, searchEdit
											.getText().toString(), tagId);
								}
							} else if (mode == 1) {
								if (TextUtils.isEmpty(searchEdit.getText()
										.toString())) {
									// 最近上架
									loadGoodsPage(pageIndex);
								} else {
									// 搜索条码号或商品名称
									searchGoods(pageIndex, searchEdit.getText()
											.toString());
								}
							}
						}
					}
				});
	}

	// 选中的商品
	ArrayList<NewOps.Product> selectedProducts = new ArrayList<NewOps.Product>();

	//提交商品
	public void submitProducts(){
		JSONObject jsonObject = new JSONObject(); // 最外层
		JSONArray jsonArray = new JSONArray();
		// Only product ids are sent, in selection order, under "prolist" beside "tagid" and
		// "tagname".
		for (int i = 0; i < selectedProducts.size(); i++) {
			jsonArray.put(selectedProducts.get(i).getPid());
		}
		try {
			jsonObject.put("tagid", tagId);
			jsonObject.put("tagname",tagName);
			jsonObject.put("prolist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiClient.getInstance().addTagProducts(jsonObject.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showToast(
								"商品添加失败，请检查网络状态或稍后再试");
						hideLoading();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0) {
						try {
							JSONObject o = new JSONObject(
									arg0.result);
							String succ = o.optString("succ");
							String msg = o.optString("msg");
							// Success needs both succ "0" and result.code 1; otherwise the
							// server's msg is shown and the screen stays open.
							if ("0".equals(succ)) {
								JSONObject result = o.optJSONObject("result");
								int code = result.optInt("code");
								if (code == 1) {
									showToast("商品添加成功");
									if (("TagListGoodsActivity").equals(lastActivity)) {
										finish();
										// "isexist" is written as "0" on every exit from this
										// screen: the back button, the back key and here after a
										// successful post.
										PrefsUtil.putPref(
												TagAndRedSelectGoodsActivity.this,
												"isexist", "0");
										// Posts an event so a listening goods list can react to
										// the added goods.
										EventBus.getDefault().post(new TagListGoodsActivity(
														3));
									}else if ("DpdpBiaoQianmcActivity".equals(lastActivity)) {
										//移除DpdpBiaoQianmcActivity
										for (Activity activity : DpdpBiaoQianmcActivity.activityStack) {
											activity.finish();
										}
										finish();
										PrefsUtil.putPref(TagAndRedSelectGoodsActivity.this, "isexist", "0");
										// 跳到新的标签列表页面
										Intent intent = new Intent(TagAndRedSelectGoodsActivity.this,
												TagListGoodsActivity.class);
										intent.putExtra("tagname", tagName);
										intent.putExtra("tagid", tagId);
										startActivity(intent);
									}
								} else {
									showToast(msg);
								}
							} else {
								showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The dialog is hidden after any parsed or unparsed success response, as
						// well as on failure.
						hideLoading();
					}
				});
	}

	public boolean isValidInput(String key) {
		return searchPattern.matcher(key).matches();
	}

	public void hideNextLayout() {
		nextLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_code:
			// 清空搜索框
			searchEdit.setText("");
			break;
		case R.id.img_header_back:
			// 返回
			PrefsUtil.putPref(this, "isexist", "0");
			finish();
			break;
		}
	}

	//创建标签
	public void createTag(final String name){
		showLoading();
		// A success must carry result.tagid and result.tagname; these replace the fields before
		// the products are posted.
		ApiClient.getInstance().createTag(name,new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("添加失败，请检查网络状态或稍后再试");
				hideLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String str = responseInfo.result;
				if (JsonUtils.isSuccess(str)) {
					JSONObject object = null;
					try {
						object = new JSONObject(str);
					} catch (JSONException e) {
						e.printStackTrace();
						hideLoading();
					}
					object = object.optJSONObject("result");
					tagId = object.optString("tagid");
					tagName = object.optString("tagname");
					//提交商品
					submitProducts();
				} else {
					showToast(JsonUtils.getMessage(str));
					hideLoading();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_and_red_select_goods);

		// Registered here and removed in onDestroy, so the static list holds only live instances
		// of this screen.
		activityStack.add(this);
		if (getIntent() != null) {
			// The mode travels in the intent's flags: 0 selects the tag goods path, 1 the recently
			// listed goods path.
			mode = getIntent().getFlags();
			lastActivity = getIntent().getStringExtra("lastActivity");
			tagId = getIntent().getStringExtra("tagid");
			tagName = getIntent().getStringExtra("tagname");
		}

		bindViews();

		searchCodeView.setVisibility(View.GONE);

		// 设置标题
		if (mode == 0) {
			headerText.setText("选择商品");
		} else {
			headerText.setText("选择促销商品");
		}
		initPullToRefresh();
		searchDeleteButton.setVisibility(View.GONE);

		// 文本框输入内容
		searchEdit.addTextChangedListener(new TextWatcher() {
			// Holds the text from before the latest edit so invalid input can be undone.
			private String previousText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String key = searchEdit.getText().toString();
				boolean isValid = isValidInput(key);
				// Setting previousText re-enters this watcher, but the restored text passes the
				// check, so it does not loop.
				if (!TextUtils.isEmpty(key) && !isValid) {
					ToastUtil.show("不支持该字符");
					searchEdit.setText(previousText);
				} else {
					// Clearing the box hides the next bar and reloads page 1 of the unfiltered
					// list for the current mode.
					if (TextUtils.isEmpty(s.toString().trim())) {
						hideNextLayout();
						searchDeleteButton.setVisibility(View.GONE);
						searchCodeView.setVisibility(View.GONE);
						pageIndex = 1;
						// 搜索框内容为空
						if (mode == 0) {
							// 标签管理
							loadTagGoods(pageIndex, tagId);
						} else if (mode == 1) {
							// 最近上架
							loadGoodsPage(pageIndex);
						}
					} else {
						searchDeleteButton.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				previousText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The first load happens here after the views and listeners exist, so its response can
		// fill them.
		pageIndex = 1;
		if (mode == 0) {
			// 标签管理
			loadTagGoods(pageIndex, tagId);
		} else if (mode == 1) {
			// 最近上架
			loadGoodsPage(pageIndex);
		}
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes here and then still passes the key to the default handling.
			this.finish();
			PrefsUtil.putPref(this, "isexist", "0");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the keyboard when the screen is no longer visible.
		KeyboardUtil.hideKeyboard(searchEdit, this);
	}

	/**
	 * Static and shared by all instances; entries are added in onCreate and removed in onDestroy.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();

}
