/*
 * Inflates the category layout once in the constructor and exposes its root view and its list view
 * as public fields for callers to attach and fill.
 */
package com.telnezo.delivery.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.telnezo.deliver.R;

public class CategoryView {
	public ListView listView;
	public View view;

	@SuppressLint("InflateParams")
	public CategoryView(Context context) {
		view = View.inflate(context, R.layout.fragment_category, null);
		listView = (ListView) view.findViewById(R.id.listview1);

	}

}
