/*
 * Caches the order id, detail and time views of a goods-money row, along with the adapter that
 * created it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class GoodsMoneyViewHolder2 {
	final GoodsMoneyAdapter2 adapter;
	TextView orderIdView;
	TextView detailView;
	TextView timeView;
	
	GoodsMoneyViewHolder2(GoodsMoneyAdapter2 adapter) {
		this.adapter = adapter;
		orderIdView = null;
		detailView = null;
		timeView = null;
	}
}
