/*
 * Shows cash history entries, one row per OrderIncomeDetail: creation time, deposit, detail text,
 * cash number and fee. The list passed in is kept by reference and grows through addIncomes, after
 * which the ListView has to be refreshed by the caller. Each getView call reuses a
 * CashHistoryViewHolder when a recycled row is offered and rewrites all five fields, so no value
 * from an earlier position stays visible.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.OrderIncomeDetail;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;

import java.util.List;

public class CashHistoryAdapter extends BaseAdapter{
	private Context context;
	private List<OrderIncomeDetail> incomes;
	public CashHistoryAdapter(Context context, List<OrderIncomeDetail> incomes) {
		this.context = context;
		this.incomes = incomes;
	}

	/**
	 * Appends to the same list the caller passed in, so the caller's list grows too. Nothing here
	 * notifies the ListView, so notifyDataSetChanged must follow for the new rows to appear.
	 */
	public void addIncomes(List<OrderIncomeDetail> list){
		incomes.addAll(list);
	}
	
	@Override
	public int getCount() {
		return incomes.size();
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
		CashHistoryViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cash_history_item, null);
			holder = new CashHistoryViewHolder();
			holder.depositView = (TextView) convertView.findViewById(R.id.textView3);
			holder.dateView = (TextView) convertView.findViewById(R.id.textView1);
			holder.cashNumView = (TextView) convertView.findViewById(R.id.cashNum);
			holder.detailView = (TextView) convertView.findViewById(R.id.detail);
			holder.feeView = (TextView) convertView.findViewById(R.id.feeTextView);
			
			convertView.setTag(holder);
		} else {
			holder = (CashHistoryViewHolder) convertView.getTag();
		}

		// The creation date goes through Long.valueOf to produce the long that
		// DateUtil.formatDateTime takes.
		long datetime=Long.valueOf(incomes.get(position).getCreationDate());
		holder.dateView.setText(DateUtil.formatDateTime(datetime));
		// Deposit and fee both go through MoneyFormat.formatCents and get the same unit suffix
		// appended.
		holder.depositView.setText(MoneyFormat.formatCents(incomes.get(position).getDeposit())+"元");
		holder.detailView.setText(incomes.get(position).getDetail());
		holder.cashNumView.setText(incomes.get(position).getCashNum());
		holder.feeView.setText(MoneyFormat.formatCents(incomes.get(position).getShouxumoney())+"元");

		return convertView;
	}

}
