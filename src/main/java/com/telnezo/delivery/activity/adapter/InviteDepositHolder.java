/*
 * Caches one InviteDepositAdapter row's date, detail and deposit views, and the adapter that
 * created it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class InviteDepositHolder {

	TextView dateView = null;
	TextView detailView = null;
	TextView depositView = null;

	final InviteDepositAdapter adapter;

	InviteDepositHolder(InviteDepositAdapter adapter) {
		this.adapter = adapter;
	}

}
