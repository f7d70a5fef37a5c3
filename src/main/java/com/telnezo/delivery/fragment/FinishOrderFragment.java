/*
 * Reuses DeliveryOrderFragment's paging unchanged. It sends type "finish" with each request and
 * shows the rows through OrderListAdapter2.
 */
package com.telnezo.delivery.fragment;

import android.widget.BaseAdapter;

import com.telnezo.delivery.activity.adapter.OrderListAdapter2;
import com.telnezo.delivery.model.Order;

import java.util.List;

/**
 * "已完成"标签页: 我已完成的订单
 */
public class FinishOrderFragment extends DeliveryOrderFragment {

	public FinishOrderFragment() {
		type = "finish";
	}

	@Override
	BaseAdapter createAdapter(List<Order> orders) {
		return new OrderListAdapter2(getActivity(), orders);
	}
}
