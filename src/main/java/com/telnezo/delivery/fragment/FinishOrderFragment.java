package com.telnezo.delivery.fragment;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.telnezo.delivery.activity.adapter.OrderListAdapter2;
import com.telnezo.delivery.model.Order;

import java.util.ArrayList;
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

	// 只显示已结束(有完成时间)的订单
	@Override
	List<Order> keep(List<Order> result) {
		List<Order> finished = new ArrayList<Order>();
		if (result != null)
			for (Order order : result)
				if (!TextUtils.isEmpty(order.cosingtime))
					finished.add(order);
		return finished;
	}
}
