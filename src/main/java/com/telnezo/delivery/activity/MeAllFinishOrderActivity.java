/*
 * Shows a paged list of finished orders with pull-down refresh and pull-up load-more.
 * loadOrderDetailData sends the page number as JSON through DeliveryApi and handles the reply in
 * an anonymous callback. On success the callback parses the whole reply with Gson. A first page
 * replaces the adapter and a later page is appended to it. The callback also switches between the
 * list and the no-order layout. The pageno field is shared between the refresh listener and the
 * callback: the listener reads it to choose the page, and the callback advances it after each
 * non-empty page.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.FinishOrderAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.MeAllFinishOrderList;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MeAllFinishOrderActivity extends BaseActivity{
	@ViewInject(R.id.listView1)
	PullToRefreshListView listView1;
	public static final String DATA_LOAD_FAILED_LOGO= "--";
	/**
	 * Next page to request: starts at 1, goes back to 1 on pull-down, and is incremented only
	 * after a page that returned at least one order.
	 */
	public int pageno = 1;
	/**
	 * Rebuilt on every first-page load so that a refresh drops earlier rows; later pages are
	 * appended to it.
	 */
	public FinishOrderAdapter adapter;

	@ViewInject(R.id.noOrderLinearLayout)
	LinearLayout noOrderLinearLayout;
	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;
	@OnClick(R.id.backImageView)
	public void finsh(View view){
		finish();
	}
	@Override
	public void initData() {
		pageno = 1;
		loadOrderDetailData(pageno);

		// BOTH enables the header and footer gestures, and onRefresh tells them apart with
		// isHeaderShown/isFooterShown.
		listView1.setMode(PullToRefreshBase.Mode.BOTH);


		//此处设置移动过程中header和footer的提示文字
		ILoadingLayout loadingLayoutHeader = 
				listView1.getLoadingLayoutProxy(true, false);
		loadingLayoutHeader.setPullLabel("下拉刷新...");
		loadingLayoutHeader.setRefreshingLabel("正在刷新...");
		loadingLayoutHeader.setReleaseLabel("放开刷新...");


		ILoadingLayout loadingLayoutFooter = 
				listView1.getLoadingLayoutProxy(false, true);

		loadingLayoutFooter.setPullLabel("上拉加载...");
		loadingLayoutFooter.setRefreshingLabel("正在载入...");
		loadingLayoutFooter.setReleaseLabel("放开加载更多...");

		// 设置下拉刷新
		// 设置更新时显示的文字
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);

		// 更新最后更新的时间文字
		listView1.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 设置下拉刷新和上拉加载更多
		listView1.setOnRefreshListener(new OnRefreshListener<ListView>(){
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from page 1. Pull-up asks for the current pageno, which
				// already points one past the last loaded page: after pages 1 and 2 it is 3.
				if(refreshView.isHeaderShown()){
					pageno = 1;
					loadOrderDetailData(pageno);
				}else if(refreshView.isFooterShown()){
					loadOrderDetailData(pageno);
				}
			}
		});
	}
	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_me_all_finish_order);
		ViewUtils.inject(this);
		iv_header_more.setVisibility(View.GONE);
		tv_tit.setText("完成订单");
	}
	@Override
	public void setListener() {
	}

	/**
	 * 
	 * @param pageno 分页参数
	 */
	public void loadOrderDetailData(final int pageno){

		// Request body is {"pageno":"N"}, with the number sent as a string.
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("pageno", String.valueOf(pageno));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().queryOrderMoney(jObject.toString(), new RequestCallBack<String>() {
			// Copies the requested page so the callback checks the page it asked for, even if the
			// field has changed before the reply arrives.
			private final int page = pageno;
			private MeAllFinishOrderList orderList;

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showShortToast("获取数据失败，请检查网络连接或稍后再试");
				listView1.onRefreshComplete();
			}
			@Override
			public void onStart() {
				super.onStart();
			}
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String  result = responseInfo.result;
				JSONObject jo = null;
				try {
					jo = new JSONObject(result);
				} catch (JSONException e1) {
					e1.printStackTrace();
					listView1.onRefreshComplete();
					return;
				}
				// A "succ" value of "0" marks success. Any other value, including a missing key,
				// takes the else branch and shows the no-order layout.
				String succ = jo.optString("succ");
				if("0".equals(succ)){//success
					noOrderLinearLayout.setVisibility(View.GONE);
					listView1.setVisibility(View.VISIBLE);
					Gson gson = new Gson();
					// The whole response text is mapped onto MeAllFinishOrderList, not just the
					// result array.
					orderList = gson.fromJson(result, MeAllFinishOrderList.class);

					// A null result hides the list in every case, even on later pages, and pageno
					// stays unchanged.
					if (orderList.getResult() == null) {
						noOrderLinearLayout.setVisibility(View.VISIBLE);
						listView1.setVisibility(View.GONE);
						return;
					}

					// 判断是否是第一页
					if(page ==1){
						// An empty first page means the user has no finished orders, so the
						// placeholder is shown instead of an empty list.
						if(orderList.getResult().size() == 0){//返回的数据是空的,显示无订单提示
							noOrderLinearLayout.setVisibility(View.VISIBLE);
							listView1.setVisibility(View.GONE);
							return;
						}else{
							//orderlist不是空，适配器赋值
							adapter = new FinishOrderAdapter(MeAllFinishOrderActivity.this, orderList.getResult());
							listView1.setAdapter(adapter);
						}
					}else{//不是第一页,上拉加载
						// The null part always holds here because a null result already returned
						// above. Only the size check decides between appending and the
						// no-more-data toast.
						if(orderList.getResult() !=null &&orderList.getResult().size() !=0){
							adapter.addOrders(orderList.getResult());
							adapter.notifyDataSetChanged();
						}else{//网络上没有数据了，显示没有更多的数据提示
							ToastUtil.showShortToast("没有更多的数据");
							listView1.onRefreshComplete();
							return;
						}
					}
					// Qualified with the class name because the method parameter pageno hides the
					// field. Example: page 2 succeeds, so the field becomes 3.
					MeAllFinishOrderActivity.this.pageno++;
					listView1.onRefreshComplete();
				}else{//fail
					noOrderLinearLayout.setVisibility(View.VISIBLE);
					listView1.setVisibility(View.GONE);
				}
			} });
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
