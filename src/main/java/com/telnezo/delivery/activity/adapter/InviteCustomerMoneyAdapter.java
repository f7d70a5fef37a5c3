/*
 * Shows invitation money records in adapter_yaoqingdelivery_item rows, each with a formatted date,
 * a detail label and an amount. Views are found once per inflated row and cached in an
 * InviteCustomerMoneyHolder stored as the row's tag, so recycled rows skip the lookups. The record
 * list is held as passed in and grows through addItems.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.Yaoqingdelivery;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;

import java.util.List;

public class InviteCustomerMoneyAdapter extends BaseAdapter {

	private List<Yaoqingdelivery.YaoqingdeliveryTemp> items;
	private Context context;

	public InviteCustomerMoneyAdapter(Context context,
			List<Yaoqingdelivery.YaoqingdeliveryTemp> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Appends to the list given to the constructor. Call notifyDataSetChanged afterwards so the
	 * list view picks up the new count.
	 */
	public void addItems(List< Yaoqingdelivery.YaoqingdeliveryTemp> items2) {
		items.addAll(items2);
		
	}
	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Yaoqingdelivery.YaoqingdeliveryTemp FAQtemp = items.get(position);
		InviteCustomerMoneyHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_yaoqingdelivery_item, null);
			holder = new InviteCustomerMoneyHolder(this);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.yaoqingdelivery_time);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.detail_tv);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.money_tv);
			convertView.setTag(holder);

		} else {
			holder = (InviteCustomerMoneyHolder) convertView.getTag();
		}

		// 显示区域

		holder.dateView.setText(DateUtil.formatDateTime(Long
				.parseLong(FAQtemp.creationDate)));
		// creationDate has just been parsed as a long for DateUtil.formatDateTime, which throws
		// NumberFormatException if the text is not numeric. The detail text gets a trailing colon
		// so it reads as a label for the amount.
		holder.detailView.setText(FAQtemp.detail + ":");
		// The customermoney value goes through MoneyFormat.formatCents and is shown with the 元
		// suffix.
		holder.moneyView.setText(MoneyFormat.formatCents((FAQtemp.customermoney))+"元");

		return convertView;
	}

}
