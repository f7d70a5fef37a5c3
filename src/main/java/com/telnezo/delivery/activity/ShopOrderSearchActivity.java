/*
 * Shows one day's store orders in a pull-to-refresh list, twelve per page, under a header of
 * order, fee and goods totals. initView binds the views. initData adds the totals header, shows
 * today's date and starts a first query through loadOrdersByDate, which keeps the date field from
 * that reply and then fills the list through loadOrders. setListener wires pull-down to reload
 * page one, pull-up to fetch the next page, and the calendar icon to a date picker that reloads
 * page one for the picked day. All loads share pageNo and selectedDate: pageNo names the next page
 * to request, and selectedDate names the day, with the current time used while it is null.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.StoreOrderAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.DatePickerPopup;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.model.StoreOrder;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopOrderSearchActivity
    extends BaseActivity
{
	PullToRefreshListView listView;
	TextView dateText;
	StoreOrderAdapter adapter;
	/**
	 * Date string taken from the server's reply by loadOrdersByDate and formatted by DateUtil; it
	 * is handed to the date picker popup and stays empty until that first reply succeeds.
	 */
	String dateFilter ="";
	/**
	 * Day picked in the popup, parsed from yyyy-MM-dd; while null, every load uses the current
	 * time instead.
	 */
	Date selectedDate;
	/**
	 * Next page to request: set to 1 on a pull-down or a new date, and raised by one after every
	 * parsed reply in loadOrders.
	 */
	int pageNo = 1;
	TextView orderTotalsText;
	TextView goodTotalsText;
	TextView feeTotalText;
	private LinearLayout emptyLayout;
	/**
	 * Last parsed reply, overwritten by both load methods.
	 */
	StoreOrder storeOrder;

	/**
	 * Requests one page of orders for the instant selected (in milliseconds), fills the totals
	 * header and shows the rows.
	 */
	public void loadOrders(final int page,final long selected,final boolean isPrintOrder) {

		// The server is sent seconds and a fixed page size of 12, so selected 86,400,000 ms is
		// sent as 86,400.
		DeliveryApi.getInstance().queryOrderList(page+"", "12", selected/1000, new RequestCallBack<String>(){
			// Created in onStart, so both completion callbacks rely on onStart having run before
			// them.
			private LoadingDialog loadingDialog;

			@Override
			public void onFailure(HttpException arg0, String data) {
				// Ends the pull animation so the list can be pulled again after a failed request.
				listView.onRefreshComplete();
				DialogUtils.showToast("连接服务器失败");
				loadingDialog.dismiss();
			}


			@Override
			public void onStart() {
				super.onStart();
				loadingDialog = new LoadingDialog(ShopOrderSearchActivity.this);
				loadingDialog.show();
			}


			@Override
			public void onSuccess(ResponseInfo<String> customerResponse) {
				loadingDialog.dismiss();
				// isResultOk checks the raw body, and the order data itself sits under the result
				// key, where Gson maps it to StoreOrder.
				if (JsonUtils.isResultOk(customerResponse.result)){
					String data;
					try {
						data = new JSONObject(customerResponse.result).optString("result");
						Gson gson = new Gson();
						storeOrder = gson.fromJson(data, StoreOrder.class);
						// Totals are rewritten from every reply, later pages included, and the
						// money values go through MoneyFormat.formatCents and get a yuan sign.
						orderTotalsText.setText(storeOrder.orderTotals);
						feeTotalText.setText("¥"+ MoneyFormat.formatCents(storeOrder.feeTotal));
						goodTotalsText.setText("¥" + MoneyFormat.formatCents(storeOrder.goodTotals));
						// Page 1 builds a fresh adapter and drops whatever rows were shown, which
						// is how a pull-down or a new date clears the old list.
						if(page == 1){

							adapter = new StoreOrderAdapter(ShopOrderSearchActivity.this, storeOrder.orderlist);
							listView.setAdapter(adapter);
						}else{
							// A missing or empty order list on a later page leaves the rows
							// untouched and only shows a no-more-data toast.
							if(storeOrder.orderlist != null && storeOrder.orderlist.size() > 0){
								adapter.addOrders(storeOrder.orderlist);
								adapter.notifyDataSetChanged();
							}else{
								DialogUtils.showToast("无更多的数据！！");
							}
						}
						// pageNo advances after every parsed reply, an empty later page included.
						// For example, it goes from 1 to 2 after the first load, and a pull-up
						// then requests page 2.
						pageNo++;
						listView.onRefreshComplete();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// A reply that is not ok ends the pull animation but leaves pageNo and the
					// rows as they were.
					listView.onRefreshComplete();
				}
			}
		});
	}
	/**
	 * First load of the screen, run without a loading dialog. Its reply is used only for the date
	 * field, which becomes dateFilter for the picker; the list itself is filled by a second
	 * request through loadOrders.
	 */
	public void loadOrdersByDate(final int page,final long selected,final boolean isPrintOrder) {

		DeliveryApi.getInstance().queryOrderList(page+"", "12", selected/1000, new RequestCallBack<String>(){


			@Override
			public void onFailure(HttpException arg0, String data) {
				listView.onRefreshComplete();
				DialogUtils.showToast("连接服务器失败");
			}


			@Override
			public void onStart() {
				super.onStart();
			}


			@Override
			public void onSuccess(ResponseInfo<String> customerResponse) {

				if (JsonUtils.isResultOk(customerResponse.result)){
					String data;
					try {
						data = new JSONObject(customerResponse.result).optString("result");
						Gson gson = new Gson();
						storeOrder = gson.fromJson(data, StoreOrder.class);
						dateFilter = DateUtil.formatDate(storeOrder.date);

						// selectedDate becomes the current time, not the reply's date, so later
						// pulls query the present moment; pageNo is still 1 from initData when
						// loadOrders runs.
						selectedDate = new Date();
						loadOrders(pageNo, selectedDate.getTime(),false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					listView.onRefreshComplete();
				}
			}
		});
	}
	
	@Override
	public void initData() {
    	// The totals header goes on the inner ListView before any adapter is set, which older
    	// ListView versions require; loadOrders fills its three text views.
    	View orderTotals = View.inflate(this,R.layout.adapter_grouparray,null);
    	orderTotalsText = (TextView)orderTotals.findViewById(R.id.orderTotals);
    	goodTotalsText = (TextView)orderTotals.findViewById(R.id.goodTotals);
    	feeTotalText = (TextView)orderTotals.findViewById(R.id.feeTotal);
    	listView.getRefreshableView().addHeaderView(orderTotals);
        Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String cur = sdf.format(date);
		// The header shows today as yyyy-MM-dd, the same format the picker's confirm handler
		// parses back.
		dateText.setText(cur);
		pageNo = 1;
		loadOrdersByDate(pageNo, new Date().getTime(),true);
	}

	@Override
	public void initView() {
		// BaseSetContentView, tv_header_text and iv_header_more are inherited from BaseActivity.
		BaseSetContentView(R.layout.activity_shop_order_search);
		tv_header_text.setText("订单");
		listView = (PullToRefreshListView)findViewById(R.id.shop_search_el);
		emptyLayout = (LinearLayout)findViewById(R.id.noCashLinearLayout);
		listView.setEmptyView(emptyLayout);
		emptyLayout.setVisibility(View.GONE);
		// The header's right icon becomes the calendar button that opens the date picker in
		// setListener.
		iv_header_more.setVisibility(View.VISIBLE);
		iv_header_more.setImageResource(R.drawable.icon_rili);
		dateText = (TextView)findViewById(R.id.tv_header_text_time);
		dateText.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListener() {
		// Mode.BOTH enables pull-down to refresh and pull-up to load more; onRefresh tells them
		// apart with isHeaderShown and isFooterShown.
		listView.setMode(Mode.BOTH);
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 下拉刷新
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 上拉刷新
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载更多...");

		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The last-updated label starts at the current time and is set again on each pull.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				final ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
				startLabels.setPullLabel("下拉刷新...");// 下拉刷新
				startLabels.setRefreshingLabel("正在刷新...");// 刷新时
				startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

				final ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
				endLabels.setPullLabel("上拉加载...");// 上拉刷新
				endLabels.setRefreshingLabel("正在载入...");// 刷新时
				endLabels.setReleaseLabel("放开加载更多...");

				String label = DateUtils.formatDateTime(ShopOrderSearchActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Pull-down restarts at page 1, while pull-up requests the current pageNo, which
				// the last parsed reply already advanced; both use the current time when no day
				// was picked.
				if (refreshView.isHeaderShown()) {
					pageNo = 1;
					if(selectedDate != null){
						loadOrders(pageNo,selectedDate.getTime(),false);
					} else {
						loadOrders(pageNo, new Date().getTime(),false);
					}
				} else if (refreshView.isFooterShown()) {
					if(selectedDate != null){
						loadOrders(pageNo, selectedDate.getTime(),false);
					} else {
						loadOrders(pageNo, new Date().getTime(),false);
					}
				}
			}
		});
		final Intent intent=new Intent(this, DPAlearyOrderDetailActivity.class);


		iv_header_more.setOnClickListener(new View.OnClickListener() {
			//日期
			@Override
			public void onClick(View v) {
				Date now = new Date();

				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				// The popup receives dateFilter and the header's current text, and its
				// selectedDate field is read back when confirm is pressed.
				final DatePickerPopup datePicker = new DatePickerPopup(ShopOrderSearchActivity.this,dateFilter,dateText.getText().toString());
				datePicker.confirmButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty selection reloads page 1 for the current time but leaves
						// selectedDate as it was, so later pulls still use any day picked earlier.
						if(datePicker.selectedDate == null
								|| "".equals(datePicker.selectedDate)){
							pageNo =1;
							loadOrders(pageNo,new Date().getTime(),false);
							datePicker.dismiss();
						}else {
							SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
							try {
								// Parsing yyyy-MM-dd gives the start of that day in the device's
								// time zone, and loadOrders sends that instant; on a
								// ParseException the popup stays open and nothing reloads.
								selectedDate = inputSdf.parse(datePicker.selectedDate);
								dateText.setText(datePicker.selectedDate);
								pageNo = 1;
								loadOrders(pageNo,selectedDate.getTime(),false);
								datePicker.dismiss();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				});
				// Window alpha is set to 1 before the popup shows and set to 1 again when it is
				// dismissed.
				WindowManager.LayoutParams params=getWindow().getAttributes();
				params.alpha=1f;
				getWindow().setAttributes(params);
				datePicker.showAtLocation((View) findViewById(R.id.root),Gravity.BOTTOM, 0, 0);
				datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams params=getWindow().getAttributes();
						params.alpha=1f;
						getWindow().setAttributes(params);
					}
				});
			}
		});
	}
}
