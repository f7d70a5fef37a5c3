/*
 * Holds the order id, money and time text views for one row of a GoodsMoneyAdapter list, so a
 * recycled row need not look them up again; all three start null until assigned.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class GoodsMoneyViewHolder {
	final GoodsMoneyAdapter adapter;
	TextView orderIdView;
	TextView moneyView;
	TextView timeView;

	GoodsMoneyViewHolder(GoodsMoneyAdapter goodsMoneyAdapter) {
		this.adapter = goodsMoneyAdapter;
		this.orderIdView = null;
		this.moneyView = null;
		this.timeView = null;
	}
}
