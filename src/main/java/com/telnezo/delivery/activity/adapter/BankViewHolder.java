/*
 * Caches a bank row's logo, name and selection-mark views, found once per inflated row.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BankViewHolder {
	ImageView logoView = null;
	TextView bankNameView = null;
	ImageView selectedImageView=null;
}
