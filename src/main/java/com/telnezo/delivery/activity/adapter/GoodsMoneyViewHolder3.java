/*
 * Holds the three text views of one money row; GoodsMoneyAdapter3 fills them after inflation and
 * keeps the holder in the row's tag.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class GoodsMoneyViewHolder3 {

	final GoodsMoneyAdapter3 adapter;
	TextView orderIdView;
	TextView amountView;
	TextView timeView;
	
	GoodsMoneyViewHolder3(GoodsMoneyAdapter3 adapter){
		this.adapter = adapter;
		orderIdView = null;
		amountView = null;
		timeView = null;
	}

}
