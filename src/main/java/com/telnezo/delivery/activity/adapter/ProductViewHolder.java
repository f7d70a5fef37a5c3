/*
 * Caches a grid cell's child views so recycled cells skip repeated lookups; getView fills it once
 * per inflation and stores it as the view's tag.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductViewHolder {

	ImageView productImage;
	TextView nameText;
	TextView priceText;
	TextView countText;
	Button actionButton;
	LinearLayout contentLayout;
	RelativeLayout imageLayout;
	LinearLayout emptyLayout;

	final ProductAdapter2 owner;

	ProductViewHolder(ProductAdapter2 owner) {
		this.owner = owner;
	}
}
