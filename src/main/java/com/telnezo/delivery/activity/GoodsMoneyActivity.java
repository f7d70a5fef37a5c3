/*
 * Shows one paged list of money records, chosen by the "flag" intent extra: "1" goods payments,
 * "2" delivery fees, "3" subsidies and "7" other amounts. Any other flag value loads nothing and
 * leaves the header title unset. initView reads the flag and finds the views. initData then loads
 * page 1 and wires up the pull-to-refresh list: a header pull reloads from page 1, and a footer
 * pull loads the next page. The four load methods share one shape: each parses the reply into
 * GoodsMoney, builds a fresh adapter on page 1 or appends to it on later pages, and advances the
 * shared page field after a shown load.
 */
package com.telnezo.delivery.activity;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.GoodsMoneyAdapter;
import com.telnezo.delivery.activity.adapter.GoodsMoneyAdapter2;
import com.telnezo.delivery.activity.adapter.GoodsMoneyAdapter3;
import com.telnezo.delivery.activity.adapter.GoodsSubsidyAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.GoodsMoney;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

public class GoodsMoneyActivity extends BaseActivity {
	
	PullToRefreshListView listView;
	/**
	 * Next page to request. It is reset to 1 on the first load and on a header pull, and the load
	 * callbacks increment it after each page they show, so once pages 1 and 2 have loaded it holds
	 * 3.
	 */
	int page;
	/**
	 * One adapter per flag value. Only the adapter matching the flag is ever created, on a page-1
	 * load, and later pages append to it.
	 */
	GoodsMoneyAdapter goodsAdapter;
	GoodsSubsidyAdapter subsidyAdapter;
	GoodsMoneyAdapter2 otherAdapter;
	GoodsMoneyAdapter3 deliveryAdapter;
	/**
	 * Intent extra that selects which list to show. It is compared with "1", "2", "3" and "7" in
	 * initView, initData and the refresh listener.
	 */
	String flag;
	TextView noteText;	//无数据时显示的文字
	LinearLayout noMoneyLayout;	//无数据时显示的布局
	
	// 查询配送金额
	final void loadDeliveryMoney(int page) {
		// The page parameter shadows the field. The callback reads the parameter to tell a first
		// load from an append, while page++ below updates the field.
		DeliveryApi.getInstance().queryDeliveryMoney(page, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Ending the refresh stops the header or footer spinner. Page is left unchanged,
				// so pulling again retries the same page.
				ToastUtil.showShortToast("获取数据失败，请检查网络连接或稍后再试");
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(JsonUtils.isSuccess(result)){
					// An empty array on page 1 switches to the empty-state layout instead of the
					// list. An empty later page is handled by the size check below.
					if (page == 1
							&& JsonUtils.parseResult(result, getApplicationContext()).equals(
									"[]")) {
						noMoneyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						noteText.setText("现在还没有配送费哦！快去接单吧~~");

					} else {
						noMoneyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);

						Gson gson = new Gson();
						GoodsMoney goodsMoney = gson.fromJson(result,
								GoodsMoney.class);
						// Page 1 replaces the adapter, so a header pull discards the earlier pages
						// rather than appending to them.
						if (page == 1) {
							deliveryAdapter = new GoodsMoneyAdapter3(GoodsMoneyActivity.this, goodsMoney.result);
							listView.setAdapter(deliveryAdapter);
						} else {
							// A later page with no rows leaves page unchanged, so the next footer
							// pull asks for the same page again.
							if (goodsMoney == null
									|| goodsMoney.result.size() == 0) {
								ToastUtil.showShortToast("没有更多的数据");
								listView.onRefreshComplete();
								return;
							}
							deliveryAdapter.addGoodsMoney(goodsMoney.result);
							deliveryAdapter.notifyDataSetChanged();
						}
						// Qualified with the outer class because otherwise the method parameter
						// named page would be incremented. For example, after page 1 loads the
						// field becomes 2, and the next footer pull requests page 2.
						GoodsMoneyActivity.this.page++;
						listView.onRefreshComplete();
					}
				}else{
					// The reply was not marked successful by JsonUtils.isSuccess, so the list
					// keeps its rows and only the spinner is stopped.
					listView.onRefreshComplete();
					ToastUtil.showShortToast("暂无更多数据~~");
				}
			}
		});
	}

	// 查询补贴金额
	final void loadSubsidyMoney(int page) {
		// Same flow as loadDeliveryMoney, but against queryButieMoney, filling subsidyAdapter and
		// showing its own empty-state text.
		DeliveryApi.getInstance().queryButieMoney(page, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showShortToast("获取数据失败，请检查网络连接或稍后再试");
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(JsonUtils.isSuccess(result)){
					if (page == 1
							&& JsonUtils.parseResult(result, getApplicationContext()).equals(
									"[]")) {
						noMoneyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						noteText.setText("现在还没有补贴金额哦！");

					} else {
						noMoneyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);

						Gson gson = new Gson();
						GoodsMoney goodsMoney = gson.fromJson(result,
								GoodsMoney.class);
						if (page == 1) {
							subsidyAdapter = new GoodsSubsidyAdapter(GoodsMoneyActivity.this, goodsMoney.result);
							listView.setAdapter(subsidyAdapter);
						} else {
							if (goodsMoney == null
									|| goodsMoney.result.size() == 0) {
								ToastUtil.showShortToast("没有更多的数据");
								listView.onRefreshComplete();
								return;
							}
							// Appends the rows to the existing adapter; notifyDataSetChanged is
							// then needed for the ListView to redraw with them.
							subsidyAdapter.addGoodsMoneys(goodsMoney.result);
							subsidyAdapter.notifyDataSetChanged();
						}
						GoodsMoneyActivity.this.page++;
						listView.onRefreshComplete();
					}
				}else{
					listView.onRefreshComplete();
					ToastUtil.showShortToast("暂无更多数据~~");
				}
			}
		});
	}

	// 查询其他金额
	final void loadOtherMoney(int page) {
		// Same flow as loadDeliveryMoney, but against queryOtherMoney, filling otherAdapter.
		DeliveryApi.getInstance().queryOtherMoney(page, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showShortToast("获取数据失败，请检查网络连接或稍后再试");
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(JsonUtils.isSuccess(result)){
					if (page == 1
							&& JsonUtils.parseResult(result, getApplicationContext()).equals(
									"[]")) {
						noMoneyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						noteText.setText("现在还没有其他金额哦！");

					} else {
						noMoneyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);

						Gson gson = new Gson();
						GoodsMoney goodsMoney = gson.fromJson(result,
								GoodsMoney.class);
						if (page == 1) {
							otherAdapter = new GoodsMoneyAdapter2(GoodsMoneyActivity.this, goodsMoney.result);
							listView.setAdapter(otherAdapter);
						} else {
							if (goodsMoney == null
									|| goodsMoney.result.size() == 0) {
								ToastUtil.showShortToast("没有更多的数据");
								listView.onRefreshComplete();
								return;
							}
							otherAdapter.addGoodsMoneys(goodsMoney.result);
							otherAdapter.notifyDataSetChanged();
						}
						GoodsMoneyActivity.this.page++;
						listView.onRefreshComplete();
					}
				}else{
					listView.onRefreshComplete();
					ToastUtil.showShortToast("暂无更多数据~~");
				}
			}
		});
	}

	// 查询货款金额
	final void loadGoodsMoney(int page) {
		// Same flow as loadDeliveryMoney, but against queryGoodsMoney, filling goodsAdapter, which
		// appends through addItems.
		DeliveryApi.getInstance().queryGoodsMoney(page, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showShortToast("获取数据失败，请检查网络连接或稍后再试");
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(JsonUtils.isSuccess(result)){
					if (page == 1
							&& JsonUtils.parseResult(result, getApplicationContext()).equals(
									"[]")) {
						noMoneyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						noteText.setText("现在还没有货款金额哦！快去接单吧~~");

					} else {
						noMoneyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);

						Gson gson = new Gson();
						GoodsMoney goodsMoney = gson.fromJson(result,
								GoodsMoney.class);
						if (page == 1) {
							goodsAdapter = new GoodsMoneyAdapter(GoodsMoneyActivity.this, goodsMoney.result);
							listView.setAdapter(goodsAdapter);
						} else {
							if (goodsMoney == null
									|| goodsMoney.result.size() == 0) {
								ToastUtil.showShortToast("没有更多的数据");
								listView.onRefreshComplete();
								return;
							}
							goodsAdapter.addItems(goodsMoney.result);
							goodsAdapter.notifyDataSetChanged();
						}
						GoodsMoneyActivity.this.page++;
						listView.onRefreshComplete();
					}
				}else{
					listView.onRefreshComplete();
					ToastUtil.showShortToast("暂无更多数据~~");
				}
			}
		});
	}
	
	
	@Override
	public void initView() {
		// The flag is read before the views are looked up. When it matches none of the four
		// values, the header text stays as the base layout left it.
		BaseSetContentView(R.layout.activity_goodsmoney);
		flag = getIntent().getStringExtra("flag");
		if("1".equals(flag)){
			tv_header_text.setText("货款金额");
		}else if("2".equals(flag)){
			tv_header_text.setText("配送金额");
		}else if("3".equals(flag)){
			tv_header_text.setText("补贴金额");
		}else if("7".equals(flag)){
			tv_header_text.setText("其他金额");
		}
		listView = (PullToRefreshListView) findViewById(R.id.goodsmoney_lv);
		noMoneyLayout = (LinearLayout) findViewById(R.id.noMoneyLinearLayout);
		noteText = (TextView) findViewById(R.id.noteTextView);
	};

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {
		// Starting at page 1 makes the load below build a new adapter, or take the empty-state
		// path when there are no rows.
		page = 1;
		if("1".equals(flag)){
			loadGoodsMoney(page);
		}else if("2".equals(flag)){
			loadDeliveryMoney(page);
		}else if("3".equals(flag)){
			loadSubsidyMoney(page);
		}else if("7".equals(flag)){
			loadOtherMoney(page);
		}
		
		listView.setMode(Mode.BOTH);	//设置成可上拉或下拉
		//设置上下拉的标签文字
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");			//下拉时显示的提示
		startLabels.setRefreshingLabel("正在刷新...");	//刷新时显示的提示
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开加载更多...");
		//设置刷新时间
		String label = DateUtils.formatDateTime(GoodsMoneyActivity.this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// 更新标签            
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// A header pull resets page to 1 and reloads from scratch. A footer pull reuses the
		// current page value, which the last successful load has already advanced past the rows
		// shown.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> arg0) {
				if(arg0.isHeaderShown()){
					page = 1;
					if("1".equals(flag)){
						loadGoodsMoney(page);
					}else if("2".equals(flag)){
						loadDeliveryMoney(page);
					}else if("3".equals(flag)){
						loadSubsidyMoney(page);
					}else if("7".equals(flag)){
						loadOtherMoney(page);
					}
					
				}else if(arg0.isFooterShown()){
					if("1".equals(flag)){
						loadGoodsMoney(page);
					}else if("2".equals(flag)){
						loadDeliveryMoney(page);
					}else if("3".equals(flag)){
						loadSubsidyMoney(page);
					}else if("7".equals(flag)){
						loadOtherMoney(page);
					}
				}
			}
		});

	}

}
