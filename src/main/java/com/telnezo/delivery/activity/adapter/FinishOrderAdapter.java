/*
 * Lists finished orders from MeAllFinishOrderList, one row per order. Each row shows the order id,
 * the creation time and the four amounts from getOrdermoney, getDeliverymoney, getSysmoney and
 * getCountordermoney. The list given at construction is shared with the caller and extended by
 * addOrders. getView fills a FinishOrderViewHolder once per inflated row and rebinds all six text
 * views for every position, so recycled rows never keep an earlier order's data.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.MeAllFinishOrderList;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;

import java.util.List;

public class FinishOrderAdapter extends BaseAdapter{
	private Context context;
	private List<MeAllFinishOrderList.MeAllFinishOrder> orders;
	public FinishOrderAdapter(Context context, List<MeAllFinishOrderList.MeAllFinishOrder> orders) {
		this.context = context;
		this.orders = orders;
	}
	
	/**
	 * Appends in place to the caller's list. Call notifyDataSetChanged afterwards so the ListView
	 * picks up the new rows.
	 */
	public void addOrders(List<MeAllFinishOrderList.MeAllFinishOrder> list){
		orders.addAll(list);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinishOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_all_finish_order_item, null);
			holder = new FinishOrderViewHolder();
			// The layout's numbered text views map in order: textView0 holds the id, textView1 the
			// date, and textView2 through textView5 the four amounts.
			holder.orderIdView = (TextView) convertView.findViewById(R.id.textView0);
			holder.dateView = (TextView) convertView.findViewById(R.id.textView1);
			holder.orderMoneyView = (TextView) convertView.findViewById(R.id.textView2);
			holder.deliveryMoneyView = (TextView) convertView.findViewById(R.id.textView3);
			holder.sysMoneyView = (TextView) convertView.findViewById(R.id.textView4);
			holder.countOrderMoneyView = (TextView) convertView.findViewById(R.id.textView5);
			
			convertView.setTag(holder);
		} else {
			holder = (FinishOrderViewHolder) convertView.getTag();
		}

		holder.orderIdView.setText(orders.get(position).getOrderid());
		// The creation date is converted with Long.valueOf before DateUtil.formatDateTime formats
		// it.
		long datetime=Long.valueOf(orders.get(position).getCreationDate());
		holder.dateView.setText(DateUtil.formatDateTime(datetime));
		// Every amount goes through MoneyFormat.formatCents and gets the same unit suffix, keeping
		// the four money fields uniform.
		holder.orderMoneyView.setText(MoneyFormat.formatCents(orders.get(position).getOrdermoney())+"元");
		holder.deliveryMoneyView.setText(MoneyFormat.formatCents(orders.get(position).getDeliverymoney())+"元");
		holder.sysMoneyView.setText(MoneyFormat.formatCents(orders.get(position).getSysmoney())+"元");
		holder.countOrderMoneyView.setText(MoneyFormat.formatCents(orders.get(position).getCountordermoney())+"元");


		return convertView;
	}

}
