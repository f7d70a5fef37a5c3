/*
 * Shows GoodsMoney.GoodMoney entries in the adapter_huokuan_butie_item layout, reading the fields
 * orderid, detail, deposit and creationDate directly. An entry with an order id shows that id on
 * the first line and the date on a separate time line. An entry without one puts the date on the
 * first line and hides the time line. Data is appended through addGoodsMoneys into the list passed
 * at construction.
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

public class GoodsMoneyAdapter2 extends BaseAdapter {

	private Context context;

	private List<GoodsMoney.GoodMoney> goodsMoneys;
	
	public GoodsMoneyAdapter2(Context context, List<GoodsMoney.GoodMoney> goodsMoneys) {
		this.context = context;
		this.goodsMoneys = goodsMoneys;
	}
	
	/**
	 * Adds to the caller's list in place. The ListView needs notifyDataSetChanged to show the
	 * added entries.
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
		GoodsMoneyViewHolder2 holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_huokuan_butie_item, null);
			holder=new GoodsMoneyViewHolder2(this);
			
			holder.orderIdView=(TextView) convertView.findViewById(R.id.order_viewid);
			holder.detailView=(TextView) convertView.findViewById(R.id.butei_je);
			holder.timeView=(TextView)convertView.findViewById(R.id.time_tv);
			
			convertView.setTag(holder);
		}else{
			holder=(GoodsMoneyViewHolder2)convertView.getTag();
		}
		// entries without an order id show the date in the first line and hide the time line
		if(goodMoney.orderid == null){
			holder.orderIdView.setText(DateUtil.formatDate(goodMoney.creationDate));
			holder.detailView.setText(goodMoney.detail+":"+"  "+MoneyFormat.formatCents(goodMoney.deposit)+"元");
			holder.timeView.setVisibility(View.GONE);
		}else{
			holder.orderIdView.setText("单号:  "+goodMoney.orderid);
			holder.detailView.setText(goodMoney.detail+":"+"  "+MoneyFormat.formatCents(goodMoney.deposit)+"元");
			holder.timeView.setText(DateUtil.formatDate(goodMoney.creationDate));
			// Visibility is restored here because a recycled row last used for an entry without an
			// order id still has its time line hidden.
			holder.timeView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
