/*
 * Caches the six text views of a finished-order row: the order id, the date and four money fields.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class FinishOrderViewHolder {
	public  TextView orderIdView = null;
	TextView dateView = null;
	TextView orderMoneyView = null;		
	TextView deliveryMoneyView = null;
	TextView sysMoneyView = null;
	TextView countOrderMoneyView = null;
}
