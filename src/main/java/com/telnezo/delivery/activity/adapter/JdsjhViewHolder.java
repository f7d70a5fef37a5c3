/*
 * Caches the number text view and delete icon of one JdsjhAdapter row, stored as that row's tag
 * for reuse.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class JdsjhViewHolder {
	final JdsjhAdapter adapter;
	TextView psfTextView;
	ImageView deleteIcon;

	JdsjhViewHolder(JdsjhAdapter jdsjhAdapter) {
		this.adapter = jdsjhAdapter;
		this.psfTextView = null;
		this.deleteIcon = null;
	}
}
