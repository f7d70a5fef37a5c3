/*
 * Runs a product search screen: typed text is filtered against an allowed character set, Enter or
 * a pull gesture calls loadGoods, and the JSON response fills a paged grid through
 * ProductAdapter2. pageNumber holds the next page to request and is reset to 1 for a new search or
 * a pull from the top, while loadedPage remembers the page of the last opened product. When
 * returningFromDetail is true on resume, that page is fetched again, its old entries are removed
 * and the fresh ones added. isLoading keeps at most one request pending, and a loading dialog
 * covers the reload.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ProductAdapter2;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.Fuzzyquery;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.NetworkUtils;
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

public class SearchGoodsActivity extends Activity implements OnClickListener {
	/**
	 * Every instance adds itself in onCreate and removes itself in onDestroy, so the static list
	 * holds the search screens currently alive.
	 */
	public static List<Activity> openActivities = new ArrayList<>();
	/**
	 * Read on resume and on later-page loads; cleared on creation, on a successful page-1 load,
	 * after a page is removed, when a product is opened, when the search box is cleared and when
	 * the screen closes.
	 */
	public static boolean returningFromDetail = false;// 标识是否为从商品详情页返回
	EditText searchEditText;
	ImageView deleteSearchImageView;
	MyGridView productGridView;
	View noResultLayout;
	Fuzzyquery queryResult;
	public  ProductAdapter2 goodsAdapter;
	PullToRefreshScrollView refreshScrollView;
	/**
	 * Next page to request, starting at 1; it only grows after a response whose succ field is "0".
	 */
	int pageNumber = 1;
	/**
	 * Page of the product last opened, derived from its grid position with 12 items per page.
	 */
	int loadedPage;
	Dialog loadingDialog = null;
	/**
	 * True while a request is pending; loadGoods ignores calls made during that time.
	 */
	boolean isLoading;
	
	/**
	 * Accepts one or more ASCII letters, digits, characters in the common CJK range, Unicode
	 * punctuation, curly quotes and whitespace; matches() needs the whole string to fit, so "abc+"
	 * fails because the plus sign is a math symbol, not punctuation.
	 */
	private final String allowedCharsRegex = "[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”\\s]+$";
	private Pattern allowedCharsPattern = Pattern.compile(allowedCharsRegex);
	
	/**
	 * Requests one page of fuzzy search results for name unless the network is down or a request
	 * is already pending; the keyboard is hidden in every case.
	 */
	final void loadGoods(final int page, String name) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (!isLoading) {
				isLoading = true;
				DeliveryApi.getInstance().searchFuzzyProduct(name, page,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									final ResponseInfo<String> responseInfo) {
								// Cleared first, so the next load can proceed whatever the parsing
								// below does.
								isLoading = false;
								runOnUiThread(new Runnable() {

									public void run() {
										try {
											String responseJson = (String) responseInfo.result;
											com.google.gson.Gson gson = new com.google.gson.Gson();
											queryResult = gson.fromJson(
													responseJson,
													Fuzzyquery.class);
											// Emptiness is judged by the field pageNumber, not by
											// the page argument: an empty first page shows the
											// no-result layout, while an empty later page keeps
											// the grid and reports that there is no more data.
											if (pageNumber == 1
													&& (queryResult.getResult() == null 
															|| queryResult.getResult().size() == 0)) {
												noResultLayout
														.setVisibility(View.VISIBLE);
												refreshScrollView
														.setVisibility(View.GONE);
											} else if (pageNumber > 1
													&& (queryResult.getResult() == null 
															|| queryResult.getResult().size() == 0)) {
												refreshScrollView
														.onRefreshComplete();
												ToastUtil.showShortToast("无更多数据");
											} else {
												noResultLayout
														.setVisibility(View.GONE);
												refreshScrollView
														.setVisibility(View.VISIBLE);
												// Only a succ value of "0" updates the grid and
												// advances pageNumber; any other value shows the
												// server message and leaves the page number
												// unchanged.
												if ("0".equals(queryResult
														.getSucc())) {
													// A first page replaces the whole list, creating the
													// adapter on the first search and reusing it
													// afterwards.
													if (page == 1) {
														returningFromDetail = false;
														if (goodsAdapter == null) {
															goodsAdapter = new ProductAdapter2(
																	SearchGoodsActivity.this,
																	queryResult
																			.getResult());
															productGridView
																	.setAdapter(goodsAdapter);
														} else {
															goodsAdapter.products
																	.clear();
															goodsAdapter.products = queryResult
																	.getResult();
															goodsAdapter
																	.notifyDataSetChanged();
														}
													} else {
														// On a reload after returning from a product, the
														// entries of the page that was opened are removed
														// before the fresh copy of that page is appended.
														if (returningFromDetail) {
															goodsAdapter
																	.removePage(loadedPage);
															returningFromDetail = false;
														}
														goodsAdapter
																.addProducts(queryResult
																		.getResult());
														goodsAdapter
																.notifyDataSetChanged();
													}
													// Example: after page 1 loads, pageNumber becomes 2,
													// which a pull from the bottom then requests.
													pageNumber++;
												} else {
													showToast(queryResult
															.getMsg());
												}
												refreshScrollView
														.onRefreshComplete();
											}
										} catch (Exception e) {
											// Parsing and adapter errors are only printed.
											e.printStackTrace();
										}
									}
								});
								// The loading dialog is dismissed here, right after runOnUiThread
								// is called, not inside the Runnable.
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								isLoading = false;
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								showToast("获取商品数据失败，请检查网络状态或稍后再试");
								// The grid is shown again even after a failed first search, and
								// the pull indicator is stopped.
								refreshScrollView.setVisibility(View.VISIBLE);
								refreshScrollView.onRefreshComplete();
							}
						});
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			refreshScrollView.onRefreshComplete();
			showToast("亲，网络情况不太好噢，重新打开网络试试~");
		}
		KeyboardUtil.hideKeyboard(searchEditText, SearchGoodsActivity.this);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.RefreshScrollView_ps);
		backTextView = (TextView) findViewById(R.id.iv_search_code);
		uploadGoodsTextView = (TextView) findViewById(R.id.shangchuanGoodsTextView);
		searchEditText = (EditText) findViewById(R.id.et_home_search);
		productGridView = (MyGridView) findViewById(R.id.product_gv);
		deleteSearchImageView = (ImageView) findViewById(R.id.home_image_search_delete);
		noResultLayout = findViewById(R.id.noSearchGoodsRelativeLayout1);
		noResultLayout.setVisibility(View.GONE);
		refreshScrollView.setVisibility(View.GONE);
		/** 去商品详情页 */
		productGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores positions beyond the adapter's list.
				if (position <= (goodsAdapter.products.size() - 1)) {
					returningFromDetail = false;
					// With 12 products per page, position 25 gives 25 / 12 + 1 = 3, so returning
					// from the detail page reloads page 3.
					int clickedPosition = position;
					// 记录点击位置所在的页
					loadedPage = clickedPosition / 12 + 1;
					NewOps.Product goods = goodsAdapter.products.get(clickedPosition);
					
					Intent goodDetailIt = new Intent(
							SearchGoodsActivity.this,
							GooddetailActivity.class);
					Bundle bundle = new Bundle();
					// The product goes to GooddetailActivity as a Serializable extra under the key
					// "product".
					bundle.putSerializable("product", goods);
					goodDetailIt.putExtras(bundle);
					startActivity(goodDetailIt);
				}
			}
		});

		/** 搜索键 */
		searchEditText
				.setOnKeyListener(new android.view.View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Enter hides the soft keyboard and starts a new search from page 1, while
						// blank text only shows a hint; returning false lets the key event
						// continue to the field. onKey also fires on key release, and the
						// isLoading guard in loadGoods drops a second request made while the first
						// is pending.
						switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(SearchGoodsActivity.this.getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							if (TextUtils.isEmpty(searchEditText.getText()
									.toString().trim())) {
								ToastUtil.showShortToast("请输入搜索商品的名称");
							} else {
								pageNumber = 1;
								loadGoods(pageNumber, searchEditText.getText()
										.toString());
							}
							break;
						default:
							break;
						}
						return false;
					}
				});
		// Clearing the text also runs the text watcher, which hides this icon again; both result
		// views stay hidden until the next search.
		deleteSearchImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				returningFromDetail = false;
				searchEditText.setText("");
				noResultLayout.setVisibility(View.GONE);
				refreshScrollView.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 上拉加载，下拉刷新
	 */
	private void initPullToRefresh() {
		// Wires the back and upload buttons to this activity's onClick; the views must already
		// have been found by initViews.
		backTextView.setOnClickListener(SearchGoodsActivity.this);
		uploadGoodsTextView.setOnClickListener(SearchGoodsActivity.this);
		// 设置刷新效果
		refreshScrollView.setMode(Mode.BOTH);

		// 设置下拉时显示的提示
		ILoadingLayout startLabels = refreshScrollView.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示提示

		ILoadingLayout endLabels = refreshScrollView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示提示

		// 设置下拉时显示的日期和时间
		String label = DateUtils.formatDateTime(SearchGoodsActivity.this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 更新显示的label
		refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// A pull from the top restarts at page 1; a pull from the bottom requests pageNumber, the
		// next page not yet loaded.
		refreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (refreshView.isHeaderShown()) {
							pageNumber = 1;
							loadGoods(pageNumber, searchEditText.getText()
									.toString());
						} else if (refreshView.isFooterShown()) {
							loadGoods(pageNumber, searchEditText.getText()
									.toString());
						}
					}
				});

	}

	@SuppressWarnings("deprecation")
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public void setLoadedPage(int loadedPage) {
		this.loadedPage = loadedPage;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Back finishes the screen and clears the return flag; the upload button opens
		// EditPostGoodActivity without closing this one.
		switch (v.getId()) {
		case R.id.iv_search_code:
			this.finish();
			returningFromDetail = false;
			KeyboardUtil.hideKeyboard(searchEditText, SearchGoodsActivity.this);
			break;
		case R.id.shangchuanGoodsTextView:
			intent = new Intent(SearchGoodsActivity.this,
					EditPostGoodActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 上传商品 */
	private TextView uploadGoodsTextView;
	private TextView backTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, and initViews has to find the
		// views before initPullToRefresh uses them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		openActivities.add(this);
		returningFromDetail = false;
		initViews();
		initPullToRefresh();

		// The clear icon starts hidden because the field starts empty.
		deleteSearchImageView.setVisibility(View.GONE);

		KeyboardUtil.showKeyboard(searchEditText, this);

		searchEditText.addTextChangedListener(new TextWatcher() {
			// Text before the current edit, kept so a rejected change can be undone.
			String lastText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String searchContent = searchEditText.getText().toString();
				boolean valid = isValidInput(searchContent);

				// A non-empty text that fails the pattern is replaced by lastText, and setText
				// runs this watcher again with the restored text. Example: typing "+" after "abc"
				// shows a toast and puts back "abc".
				if (!TextUtils.isEmpty(searchContent) && !valid) {
					ToastUtil.showShortToast("不支持该字符");
					searchEditText.setText(lastText);

				} else {
					// The clear icon is shown only when the text is non-blank after trimming.
					CharSequence str = s.toString().trim();
					if (TextUtils.isEmpty(str)) {
						deleteSearchImageView.setVisibility(View.GONE);
					} else {
						deleteSearchImageView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Whole-string match against allowedCharsPattern; an empty string does not match, so callers
	 * check for emptiness separately.
	 */
	public boolean isValidInput(String inputText) {
		return allowedCharsPattern.matcher(inputText).matches();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			returningFromDetail = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}

	@Override
	protected void onResume() {
		// After returning from a product, shows the loading dialog (creating it once) and reloads
		// the opened product's page if there is search text; loadGoods dismisses the dialog when
		// the request ends.
		if (returningFromDetail) {
			if (loadingDialog == null) {
				loadingDialog = new Dialog(SearchGoodsActivity.this,
						R.style.TRANSDIALOG);
				loadingDialog.getWindow().setBackgroundDrawableResource(
						R.color.transparent_white);
				loadingDialog.setContentView(R.layout.trans_dialog);
				loadingDialog.show();
			} else if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// Example: if the opened product was on page 3, page 3 is requested and its old
			// entries are removed before the new ones are added; a loadedPage of 1 replaces the
			// whole list instead.
			pageNumber = loadedPage;
			
			String searchContent = searchEditText.getText()
					.toString().trim();
			
			if (!TextUtils.isEmpty(searchContent)) {
				loadGoods(pageNumber, searchEditText
						.getText().toString());
				}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the keyboard whenever the screen leaves view.
		KeyboardUtil.hideKeyboard(searchEditText, SearchGoodsActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Stops openActivities from holding a finished screen.
		openActivities.remove(this);
		super.onDestroy();
	}
}
