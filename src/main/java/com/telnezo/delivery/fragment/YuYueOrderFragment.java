/*
 * Shows a pull-to-refresh list of orders of type "yuyue", paged through
 * DeliveryApi.getDeliveryOrder. Unlike GrabOrderFragment, it keeps one adapter over a single final
 * orders list created with the fragment. It hands that list, the adapter and the list view to
 * DeliveryOrderFragment.pageCallback to handle each response. createView must run before initData,
 * which installs the adapter before the first load. Paging is tracked in pageNo: a header pull
 * resets it to 1, and the Runnable given to the callback advances it.
 */
package com.telnezo.delivery.fragment;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.OrderListAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Order;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuYueOrderFragment extends BaseFragmentOld {

	private LinearLayout rootView3;
	PullToRefreshListView pullListView;
	int pageNo;
	/**
	 * Owned by this fragment and shared by reference with the adapter and every page callback, so
	 * they all work on the same rows.
	 */
	final List<Order> orders = new ArrayList<Order>();
	OrderListAdapter orderAdapter;

	@Override
	public View createView(LayoutInflater inflater) {
		rootView3 = (LinearLayout) inflater.inflate(
				R.layout.delivery_layout, null);
		pullListView = (PullToRefreshListView) rootView3.findViewById(R.id.wei_list);
		pullListView.setEmptyView(rootView3.findViewById(R.id.meidingdan_ll));
		return rootView3;
	}
	@Override
	public void initData() {
		
		// The adapter is created before the first load, so pageCallback always receives a non-null
		// adapter.
		orderAdapter = new OrderListAdapter(getActivity(), orders);
		pullListView.setAdapter(orderAdapter);
		pageNo = 1;
		loadOrders(pageNo);
		// BOTH enables the header pull for refresh and the footer pull for the next page.
		pullListView.setMode(Mode.BOTH);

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

				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A header pull resets paging to 1; a footer pull asks for whatever page the
				// Runnable last set.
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
	 * The parameter shadows the field, so the Runnable must qualify the field with
	 * YuYueOrderFragment.this.
	 */
	private void loadOrders(final int pageNo) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pageno", pageNo);	
			// Adds a fixed "type" key next to "pageno" in the request body.
			obj.put("type", "yuyue");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DeliveryApi.getInstance().getDeliveryOrder(obj.toString(), DeliveryOrderFragment.pageCallback(this, pullListView, orders, orderAdapter, pageNo, new Runnable() {
			@Override
			public void run() {
				// Sets the field to the requested page plus one: if this runs after page 1, the
				// next footer pull requests page 2.
				YuYueOrderFragment.this.pageNo = pageNo + 1;
			}
		}));
	}


}
