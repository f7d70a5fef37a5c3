/*
 * Shows store orders, one row per OrderTemp, with the order number, the goods amount formatted by
 * MoneyFormat, a status description, the consignee and a time. Rows are recycled through a
 * StoreOrderViewHolder kept in each view's tag. Tapping a row opens DPAlearyOrderDetailActivity
 * and passes only that order's orderid.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.DPAlearyOrderDetailActivity;
import com.telnezo.delivery.model.StoreOrder.OrderTemp;
import com.telnezo.delivery.util.MoneyFormat;

import java.util.List;

public class StoreOrderAdapter extends BaseAdapter{
	Context context;
	List<OrderTemp> orderList;
	/**
	 * getCount tolerates a null list, but addOrders and getView use the list directly, so the list
	 * must be non-null for anything beyond counting.
	 */
	public StoreOrderAdapter(Context context, List<OrderTemp> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	/**
	 * Appends to the caller's list object in place and does not notify the view; call
	 * notifyDataSetChanged afterward.
	 */
	public void addOrders(List<OrderTemp> orders) {
		this.orderList.addAll(orders);
	}
	@Override
	public int getCount() {
		return orderList != null ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final OrderTemp  orderTemp = orderList.get(position);
		
		StoreOrderViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_grouparray_children, null);
			viewHolder = new StoreOrderViewHolder(this);
			viewHolder.orderNoView = (TextView) view.findViewById(R.id.orderview_tv);
			viewHolder.productAmountView = (TextView) view.findViewById(R.id.product_shr);
			// consigneeView comes from the money_spje_tv id but is given the consignee name below.
			viewHolder.consigneeView = (TextView) view.findViewById(R.id.money_spje_tv);
			viewHolder.statusView = (TextView) view.findViewById(R.id.ps_status_tv);//订单状态
			viewHolder.timeView = (TextView) view.findViewById(R.id.child_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (StoreOrderViewHolder) view.getTag();
		}
		viewHolder.orderNoView.setText("订单编号：" + orderTemp.orderidview);
		viewHolder.productAmountView.setText("商品金额:" + "¥" + MoneyFormat.formatCentsText(orderTemp.goodTotal));
		viewHolder.statusView.setText(orderTemp.statedesc);

		viewHolder.consigneeView.setText("收货人：" + orderTemp.consigneeName);
		viewHolder.timeView.setText(orderTemp.time);

		// The listener is reset on every bind, so a recycled row opens the order it currently
		// shows.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(context, DPAlearyOrderDetailActivity.class);
				intent2.putExtra("orderid",orderTemp.orderid);
				context.startActivity(intent2);
			}

		});
		return view;
	}
}
