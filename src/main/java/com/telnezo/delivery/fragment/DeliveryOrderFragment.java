/*
 * Shows a courier's order tab as a pull-to-refresh list. Pulling down reloads page 1, pulling up
 * asks for pageNo, and the handler from pageCallback writes each response into the shared orders
 * list. createView must run before initData, and initData before any loadOrders, because
 * loadOrders passes pullListView and orderAdapter to the callback as they stand at that moment.
 * Subclasses change the tab through type and createAdapter.
 */
package com.telnezo.delivery.fragment;

import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.OrderListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "配送中"标签页: 我已抢到、还在配送的订单
 */
public class DeliveryOrderFragment extends BaseFragmentOld {
	PullToRefreshListView pullListView;
	/**
	 * The next page for a pull-up. It is raised to page + 1 only when a page loads, so an empty or
	 * failed page is asked for again next time.
	 */
	int pageNo = 1;
	/**
	 * Owned here but cleared and filled by pageCallback. The adapter shows this same list, so each
	 * change is followed by notifyDataSetChanged.
	 */
	final List<Order> orders = new ArrayList<Order>();
	BaseAdapter orderAdapter;
	// 订单类别, 随页码发给服务器; null为配送中的订单
	String type;

	@Override
	public View createView(LayoutInflater inflater) {
		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.delivery_layout, null);
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.wei_list);
		//没有订单时显示 的 空 布局
		pullListView.setEmptyView(rootView.findViewById(R.id.meidingdan_ll));
		return rootView;
	}

	@Override
	public void initData() {
		orderAdapter = createAdapter(orders);
		pullListView.setAdapter(orderAdapter);
		pullListView.setMode(Mode.BOTH);

		ILoadingLayout startLabels = pullListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示

		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
				// 下拉刷新第一页, 上拉加载下一页
				loadOrders(refreshView.isHeaderShown() ? 1 : pageNo);
			}
		});
		loadOrders(1);
	}

	BaseAdapter createAdapter(List<Order> orders) {
		return new OrderListAdapter(getActivity(), orders);
	}

	public void loadOrders(final int page) {
		JSONObject obj = new JSONObject();
		try {
			// org.json drops a key whose value is null, so when type is null only pageno is sent.
			obj.put("pageno", page).put("type", type);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The Runnable runs only after a page has been applied. For example, once page 1 loads,
		// pageNo becomes 2 for the next pull-up.
		DeliveryApi.getInstance().getDeliveryOrder(obj.toString(), pageCallback(this, pullListView, orders, orderAdapter, page, new Runnable() {
			@Override
			public void run() {
				pageNo = page + 1;
			}
		}));
	}

	/** One page of a courier's order tab from getDeliveryOrder: page 1 replaces the rows, later pages add theirs, then paged runs; else the backend's refusal is told. */
	static RequestCallBack<String> pageCallback(final Fragment tab, final PullToRefreshListView pullListView, final List<Order> orders,
			final BaseAdapter orderAdapter, final int page, final Runnable paged) {
		return new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only stops the spinner; the rows and pageNo stay as they were.
				pullListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Stopped first so the spinner ends on every path below, including a body that is
				// not JSON.
				pullListView.onRefreshComplete();
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// If the fragment has already left its activity, the response is dropped before
				// any toast or list change.
				if (tab.getActivity() == null)
					return;
				// Any succ other than "0" shows a toast and stops here. The toast carries the
				// server's msg only when the body mentions a locked account.
				if (!"0".equals(json.optString("succ"))) {
					// Only on page 1, a reply saying the courier has never grabbed an order clears
					// the stale rows so the empty view shows.
					if (page == 1 && responseInfo.result.contains("您还没有抢过订单")) {
						orders.clear();
						orderAdapter.notifyDataSetChanged();
					}
					Toast.makeText(tab.getActivity(), responseInfo.result.contains("帐号被锁定") ? json.optString("msg")
							: "亲,您还没有更多的数据!", Toast.LENGTH_SHORT).show();
					return;
				}
				List<Order> result = new Gson().fromJson(responseInfo.result, Newgetdeliveryorders1.class).result;
				// An empty later page returns before paged runs, so pageNo is not advanced. An
				// empty page 1 still clears the list.
				if (page > 1 && (result == null || result.isEmpty())) {
					Toast.makeText(tab.getActivity(), "没有更多的数据", Toast.LENGTH_SHORT).show();
					return;
				}
				if (page == 1)
					orders.clear();
				if (result != null)
					orders.addAll(result);
				orderAdapter.notifyDataSetChanged();
				paged.run();
			}
		};
	}
}
