/*
 * Caches one InviteCustomerMoneyAdapter row's date, detail and money views, and the adapter that
 * created it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class InviteCustomerMoneyHolder {

	TextView dateView = null;
	TextView detailView = null;
	TextView moneyView = null;

	final InviteCustomerMoneyAdapter adapter;

	InviteCustomerMoneyHolder(InviteCustomerMoneyAdapter adapter) {
		this.adapter = adapter;
	}

}
