/*
 * Lists subsidy entries from GoodsMoney.GoodMoney using the same row layout as GoodsMoneyAdapter2.
 * Unlike that adapter, it binds every row the same way: an order id line, the subsidy amount from
 * sysmoney, and the date. addGoodsMoneys appends to the list shared with the caller. Rows are
 * recycled through GoodsSubsidyViewHolder, and all three text views are rewritten on each getView
 * call.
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

public class GoodsSubsidyAdapter extends BaseAdapter {

	private Context context;

	private List<GoodsMoney.GoodMoney> goodsMoneys;
	
	public GoodsSubsidyAdapter(Context context, List<GoodsMoney.GoodMoney> goodsMoneys) {
		this.context = context;
		this.goodsMoneys = goodsMoneys;
	}
	
	/**
	 * Appends to the caller's list in place. A notifyDataSetChanged call must follow for the rows
	 * to show.
	 */
	public void addGoodsMoneys(List<GoodsMoney.GoodMoney> goodsMoneys) {
		this.goodsMoneys.addAll(goodsMoneys);
	}

	@Override
	public int getCount() {
		return goodsMoneys.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsMoneys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsMoney.GoodMoney goodMoney=goodsMoneys.get(position);
		GoodsSubsidyViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_huokuan_butie_item, null);
			holder=new GoodsSubsidyViewHolder(this);
			
			holder.orderIdView=(TextView) convertView.findViewById(R.id.order_viewid);
			holder.subsidyView=(TextView) convertView.findViewById(R.id.butei_je);
			holder.timeView=(TextView)convertView.findViewById(R.id.time_tv);
			
			convertView.setTag(holder);
		}else{
			holder=(GoodsSubsidyViewHolder)convertView.getTag();
		}
		holder.orderIdView.setText("单号:  "+goodMoney.orderid);
		// The amount shown is sysmoney, not deposit, passed through MoneyFormat.formatCents with
		// the unit suffix appended.
		holder.subsidyView.setText("补贴金额:  "+MoneyFormat.formatCents(goodMoney.sysmoney)+"元");
		holder.timeView.setText(DateUtil.formatDate(goodMoney.creationDate));
		return convertView;
	}

}
