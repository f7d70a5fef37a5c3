/*
 * Caches one TextView for a FeeOptionAdapter row and keeps a reference to that adapter.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class TextViewHolder {
	final FeeOptionAdapter adapter;
	TextView textView;
	TextViewHolder(FeeOptionAdapter adapter) {
		this.adapter = adapter;
		textView = null;
	}
}
