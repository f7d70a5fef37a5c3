/*
 * Caches the order id, subsidy amount and time views of a subsidy row, plus the adapter that built
 * it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class GoodsSubsidyViewHolder {
	final GoodsSubsidyAdapter adapter;
	TextView orderIdView;
	TextView subsidyView;
	TextView timeView;
	
	GoodsSubsidyViewHolder(GoodsSubsidyAdapter adapter) {
		this.adapter = adapter;
		orderIdView = null;
		subsidyView = null;
		timeView = null;
	}
}
