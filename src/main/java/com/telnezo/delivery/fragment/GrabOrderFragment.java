/*
 * Shows a pull-to-refresh list of orders fetched page by page through DeliveryApi.getNoOrder.
 * createView inflates the layout and must run before initData, which loads page 1 and wires the
 * refresh listener. Every load goes through loadOrders, whose callback builds a new adapter for
 * page 1 or appends to the existing one for later pages. An animated icon taken from the host
 * activity is shown while a request runs and hidden when it ends. The failure callback and every
 * success path finish with onRefreshComplete so the pull header can collapse.
 */
package com.telnezo.delivery.fragment;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.OrderListAdapter3;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Newgetdeliveryorders1;
import com.telnezo.delivery.model.Order;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabOrderFragment extends BaseFragmentOld {
	private LinearLayout rootView2;

	/**
	 * Page sent as "pageno"; a header pull resets it to 1.
	 */
	int pageNo;
	PullToRefreshListView pullListView;
	/**
	 * Set only when a first page arrives with orders; later pages are appended to it.
	 */
	OrderListAdapter3 orderAdapter;
	private LinearLayout emptyLayout;
	ImageView refreshIcon;
	Animation refreshAnimation;
	
	
	@Override
	public View createView(LayoutInflater inflater) {
		rootView2 = (LinearLayout) inflater.inflate(
				R.layout.delivery_layout, null);
		pullListView = (PullToRefreshListView) rootView2.findViewById(R.id.wei_list);
		emptyLayout = (LinearLayout) rootView2.findViewById(R.id.meidingdan_ll);
		//没有订单时显示 的 空 布局
		pullListView.setEmptyView(emptyLayout);
		// Looked up in the host activity's views, not this fragment's layout, so the activity must
		// already hold this id when createView runs; the request callbacks use it without a null
		// check.
		refreshIcon=(ImageView) getActivity().findViewById(R.id.shuaxin_tv);
		refreshAnimation =AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
		// Makes the animation play at a constant rate.
		LinearInterpolator lin = new LinearInterpolator();   
	    refreshAnimation.setInterpolator(lin);
		return rootView2;
	}

	@Override
	public void initData() {
		pageNo = 1;
		loadOrders(pageNo);
		pullListView.setMode(Mode.PULL_FROM_START);

		ILoadingLayout startLabels = pullListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示

		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The last-updated text starts as the time initData ran; onRefresh overwrites it on every
		// pull.
		pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				// 更新下拉刷新的状态提示
				ILoadingLayout startLabels = pullListView.getLoadingLayoutProxy(true, false);
				startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
				startLabels.setRefreshingLabel("正在刷新...");// 刷新时
				startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

				// 更新上拉加载更多的状态提示
				ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy(false, true);
				endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
				endLabels.setRefreshingLabel("正在载入...");// 刷新时
				endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示

				// Stamping the time here makes the header show when the latest pull happened.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A header pull restarts from page 1, which replaces the adapter; a footer pull
				// requests the current pageNo, and its result is appended.
				if (refreshView.isHeaderShown()) {
					// 下拉刷新
					pageNo = 1;
					loadOrders(pageNo);
				} else if (refreshView.isFooterShown()) {
					// 上拉加载更多
					loadOrders(pageNo);
				}

			}

		});
	}

	/**
	 * Posts {"pageno": page} to getNoOrder; page 1 makes the result replace the list, and any
	 * other value makes it append.
	 */
	public void loadOrders(final int page) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pageno", page);	
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		/**
		 *获取未绑定订单 
		 */
		DeliveryApi.getInstance().getNoOrder(obj.toString(), new RequestCallBack<String>() {

			@Override
			public void onCancelled() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Stops and hides the icon and ends the pull state so the list is usable again
				// after a network error.
				refreshIcon.clearAnimation();
				refreshIcon.setVisibility(View.INVISIBLE);
				pullListView.onRefreshComplete();
				super.onCancelled();
			}

			@Override
			public void onStart() {
				// Shows the icon and starts its animation for the duration of the request.
				if (refreshAnimation != null) {  
					refreshIcon.startAnimation(refreshAnimation);  
					refreshIcon.setVisibility(View.VISIBLE);  
				}  
				super.onStart();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				refreshIcon.clearAnimation();
				refreshIcon.setVisibility(View.INVISIBLE);
				
				super.onCancelled();
				// An unparseable body still ends the pull state before returning, so the header
				// does not stay in the refreshing state.
				JSONObject objj = null;
				try {
					objj = new JSONObject(responseInfo.result);
				} catch (JSONException e) {
					e.printStackTrace();
					pullListView.onRefreshComplete();
					return;
				}
				
				// Any "succ" other than "0", including a missing key, is handled as a refusal and
				// shows a toast.
				if (!"0".equals(objj.optString("succ"))) {
					//如果账号被锁定
					if (responseInfo.result.contains("帐号被锁定")) {
						Toast.makeText(getActivity(), objj.optString("msg"),Toast.LENGTH_LONG).show();
						pullListView.onRefreshComplete();
					}else {
						Toast.makeText(getActivity(), "没有更多可抢订单数据!", 300).show();
						pullListView.onRefreshComplete();
					}
				}else {
					//请求服务器成功
					List<Order> orders = new Gson().fromJson(objj
							.toString(), Newgetdeliveryorders1.class).result;
					// 如果没有订单，第一次加载时，显示“周边无订单”
					if (page == 1) {
						// An empty first page installs an adapter built from null in place of the
						// one showing, and leaves orderAdapter pointing at the previous adapter.
						if (orders == null || orders.size() <= 0) {
							OrderListAdapter3 emptyAdapter =new OrderListAdapter3(getActivity(), null);
							pullListView.setAdapter(emptyAdapter);
							Toast.makeText(getActivity(), "周边暂无订单!!!", Toast.LENGTH_LONG).show();
						} else {
							// A non-empty first page always gets a fresh adapter rather than
							// refilling the old one.
							orderAdapter =new OrderListAdapter3(getActivity(), orders);
							pullListView.setAdapter(orderAdapter);;
						}
					} else {
						// For later pages an empty result ends the pull and returns before
						// touching orderAdapter.
						if (orders == null || orders.size() == 0) {
							Toast.makeText(getActivity(), "没有更多的数据", Toast.LENGTH_LONG).show();
							pullListView.onRefreshComplete();
							return;
						}
						// This needs a non-empty first page to have set orderAdapter;
						// notifyDataSetChanged then redraws the list with the added rows.
						orderAdapter.addOrders(orders);
						orderAdapter.notifyDataSetChanged();
					}
					pullListView.onRefreshComplete();
				}
				
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only delegates to the base class; no loading is tied to visibility here.
		super.setUserVisibleHint(isVisibleToUser);
}
}
