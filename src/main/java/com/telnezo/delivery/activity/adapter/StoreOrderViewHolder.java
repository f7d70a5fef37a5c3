/*
 * Caches the five text views of one store-order row; StoreOrderAdapter fills them after inflation
 * and keeps the holder in the row's tag for reuse.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class StoreOrderViewHolder {

	final StoreOrderAdapter adapter;
	TextView orderNoView;  
	TextView productAmountView;
	TextView consigneeView;
	TextView statusView;
	TextView timeView;
	
	StoreOrderViewHolder(StoreOrderAdapter adapter){
		this.adapter = adapter;
		orderNoView = null;
		productAmountView = null;
		consigneeView = null;
		statusView = null;
		timeView = null;
	}

}
