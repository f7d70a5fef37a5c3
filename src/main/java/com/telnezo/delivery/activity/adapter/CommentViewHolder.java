/*
 * Caches a review row's name and detail text views for recycling.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class CommentViewHolder {
	public  TextView nameView;
	public  TextView detailView;
}
