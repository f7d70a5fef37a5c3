/*
 * Caches a message row's date-time and content views, plus the MessageAdapter that created it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class MessageViewHolder  {
	final MessageAdapter adapter;
	TextView dateTimeView;
	TextView contentView;
	
	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
		dateTimeView = null;
		contentView = null;
	}
}
