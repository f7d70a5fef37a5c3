/*
 * Caches a category row's name and icon views, with a reference to the CategoryAdapter that built
 * it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder {
	final CategoryAdapter adapter;
	TextView nameView;
	ImageView iconView;
	public CategoryViewHolder(CategoryAdapter adapter){
		this.adapter = adapter;
		nameView = null;
		iconView = null;
	}
}
