/*
 * Caches the five text views of a cash history row so that recycled rows skip findViewById.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class CashHistoryViewHolder {
	
	TextView dateView = null;
	public  TextView detailView;
	TextView depositView = null;
	TextView cashNumView = null;
	TextView feeView = null;
	
}
