/*
 * Lists delivery-money records, one row per GoodMoney. Each row shows the order id, the delivery
 * amount formatted by MoneyFormat with a "元" suffix, and the creation time formatted by DateUtil.
 * Rows are recycled through a GoodsMoneyViewHolder3 kept in each view's tag, and addGoodsMoney
 * extends the list the rows are drawn from.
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

public class GoodsMoneyAdapter3 extends BaseAdapter {
	private List<GoodsMoney.GoodMoney> goodsMoneyList;
	private Context context;
	public GoodsMoneyAdapter3(Context context,
			List<GoodsMoney.GoodMoney> goodsMoneyList) {
		super();
		this.context = context;
		this.goodsMoneyList = goodsMoneyList;
	}
	/**
	 * Appends to the same list object that was passed to the constructor and does not notify the
	 * view, so the caller must call notifyDataSetChanged before the new rows show.
	 */
	public void addGoodsMoney(List<GoodsMoney.GoodMoney> goodsMoneyList){
		this.goodsMoneyList.addAll(goodsMoneyList);
	}
	@Override
	public int getCount() {
		return goodsMoneyList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsMoneyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsMoney.GoodMoney gMoney =goodsMoneyList.get(position);
		GoodsMoneyViewHolder3 holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_huokuan_butie_item, null);
			holder = new GoodsMoneyViewHolder3(this);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_viewid);
			holder.amountView = (TextView) convertView.findViewById(R.id.butei_je);
			holder.timeView  = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (GoodsMoneyViewHolder3) convertView.getTag();
		}

		holder.orderIdView.setText("单号:  " + gMoney.orderid);
		holder.amountView.setText("配送金额:  "
				+ MoneyFormat.formatCentsText(gMoney.deliverymoney) + "元");
		// creationDate must hold a numeric string; Long.parseLong throws NumberFormatException on
		// anything else, including null.
		holder.timeView.setText(DateUtil.formatDateTime(Long.parseLong(gMoney.creationDate)));

		return convertView;

	}
}
