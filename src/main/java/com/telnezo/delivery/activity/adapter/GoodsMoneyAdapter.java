/*
 * Feeds a ListView with goods-payment entries, where each row shows the order id, the amount from
 * MoneyFormat.formatCents with a 元 suffix, and the creation date from DateUtil.formatDate.
 * Recycled row views keep their three TextViews in a GoodsMoneyViewHolder stored as the view's
 * tag.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.GoodsMoney;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;

import java.util.List;

/**
 * 货款补贴
 */
public class GoodsMoneyAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsMoney.GoodMoney> items;

	public GoodsMoneyAdapter(Context context, List<GoodsMoney.GoodMoney> items) {
		this.context = context;
		// The list reference is kept as given, so addItems also grows the caller's list.
		this.items = items;
	}

	/**
	 * Observers are not notified here, so the list view shows the new rows only after
	 * notifyDataSetChanged is called.
	 */
	public void addItems(List<GoodsMoney.GoodMoney> items2) {
		this.items.addAll(items2);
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
		GoodsMoney.GoodMoney goodMoney = items.get(position);
		GoodsMoneyViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_huokuan_butie_item, null);
			holder = new GoodsMoneyViewHolder(this);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_viewid);
			holder.moneyView = (TextView) convertView.findViewById(R.id.butei_je);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			// Storing the holder as the tag lets the reuse branch skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (GoodsMoneyViewHolder) convertView.getTag();
		}

		holder.orderIdView.setText("单号:  " + goodMoney.orderid);
		holder.moneyView.setText("货款金额:  " + MoneyFormat.formatCents(goodMoney.ordermoney)+"元");
		holder.timeView.setText(DateUtil.formatDate(goodMoney.creationDate));

		return convertView;
	}
}
