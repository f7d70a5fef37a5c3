/*
 * Holds a business row's name view and the adapter that created it, set once at construction.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

public class BusinessViewHolder {
	final BusinessAdapter adapter;
	public TextView nameView=null;
	public BusinessViewHolder(BusinessAdapter adapter) {
		this.adapter = adapter;
		nameView = null;
	}
}
