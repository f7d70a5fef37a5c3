/*
 * Shows the withdrawal history as a paged list with pull-to-refresh at both ends. The pageno field
 * is the page to request next. Pulling down resets it to 1 and replaces the adapter. Pulling up
 * requests the current pageno and appends to the existing adapter. Each page whose data is used
 * increments pageno. A first page returning "[]" swaps the list for the no-records layout.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.CashHistoryAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.OrderIncomeDetailList;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class CashHistoryActivity extends BaseActivity {

	/**
	 * Next page to request; starts at 1 and is advanced only in onSuccess after a page is shown.
	 */
	public int pageno = 1;

	public static final String DATA_LOAD_FAILED_LOGO = "--";

	public CashHistoryAdapter adapter;

	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;

	@ViewInject(R.id.listView1)
	PullToRefreshListView listView1;
	
	@ViewInject(R.id.noCashLinearLayout)
	LinearLayout noCashLinearLayout;
	
	@OnClick(R.id.iv_header_bg)
	public void finsh(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_cash_history);
		// Injection runs after the content view is set, so the @ViewInject fields and the @OnClick
		// handler can find their views.
		ViewUtils.inject(this);
		iv_header_more.setVisibility(View.GONE);
		tv_tit.setText("提现记录");
	}

	@Override
	public void initData() {
		// The first page is requested before the refresh listener is attached.
		pageno = 1;
		loadOrderDetailData(pageno);
		listView1.setMode(Mode.BOTH);
		// 顶部刷新栏布局
		ILoadingLayout startLabels = listView1.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");

		// 底部刷新栏布局
		ILoadingLayout endLabels = listView1
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载更多...");// 拉动达到一定距离时，显示的提示
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 显示最后更新的时间
		listView1.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		listView1.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull from the header reloads from page 1. A pull from the footer requests
				// pageno, which already points past the last page loaded.
				if (refreshView.isHeaderShown()) {
					pageno = 1;
					loadOrderDetailData(pageno);

				} else {
					if (refreshView.isFooterShown()) {
						loadOrderDetailData(pageno);
					}
				}
			}
		});
	}

	@Override
	public void setListener() {
		
	}
	
	public void loadOrderDetailData(int pagenum) {
		JSONObject subData = new JSONObject();
		try {
			// The page number is sent as a string under "pageno".
			subData.put("pageno", String.valueOf(pagenum));
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		DeliveryApi.getInstance().queryWithdrawRecords(subData.toString(),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Every exit path calls onRefreshComplete so the refresh indicator stops.
						listView1.onRefreshComplete();
						toastShow("获取数据失败，请检查网络状态或稍后再试");
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String s = arg0.result;
						OrderIncomeDetailList incomeDetailList = null;
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(s);
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
						// Unparsable JSON or "succ" equal to "2" ends the refresh without changing
						// the list or pageno.
						if (jsonObject == null || jsonObject.optString("succ").equals("2")) {
							listView1.onRefreshComplete();
							return;
						}
						s = JsonUtils.parseResult(s, CashHistoryActivity.this);
						if (s == null) {
							listView1.onRefreshComplete();
							return;
						}
						// Branches on the pagenum argument captured by this callback, not on the
						// pageno field.
						if (pagenum == 1 && s.equals("[]")) {
							noCashLinearLayout.setVisibility(View.VISIBLE);
							listView1.setVisibility(View.GONE);
						} else {
							noCashLinearLayout.setVisibility(View.GONE);
							listView1.setVisibility(View.VISIBLE);
						}
						try {
							incomeDetailList = new OrderIncomeDetailList(s);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Page 1 builds a new adapter, and later pages append to it. Example:
						// after pages 1 and 2, pageno is 3. If page 3 comes back empty, the "no
						// more data" toast is shown and pageno stays 3.
						if (pagenum == 1) {
							if (incomeDetailList == null) {
								listView1.onRefreshComplete();
								return;
							}
							adapter = new CashHistoryAdapter(CashHistoryActivity.this,
									incomeDetailList.orderIncomeDetailList);
							listView1.setAdapter(adapter);
						} else {
							if (incomeDetailList == null
									|| incomeDetailList.orderIncomeDetailList.size() == 0) {
								ToastUtil.showShortToast("没有更多的数据");
								listView1.onRefreshComplete();
								return;
							} else {
								adapter.addIncomes(incomeDetailList.orderIncomeDetailList);
								adapter.notifyDataSetChanged();
							}
						}
						// Advanced only after the data has been shown, so a failed or empty
						// request retries the same page.
						pageno++;
						listView1.onRefreshComplete();
					}
				});
	}
}
