/*
 * Adapter over a fixed array of five delivery-fee labels, shown in the platform's one-line list
 * row. The item id is simply the position.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 配送费选项
 */
public class FeeOptionAdapter extends BaseAdapter {
	/**
	 * Static and fixed, so the count is always 5 and no method changes the options.
	 */
	private static final String[] OPTIONS = { "配送费1元", "配送费2元", "配送费3元", "配送费4元", "配送费5元" };
	private Context context;

	public FeeOptionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return OPTIONS.length;
	}

	@Override
	public Object getItem(int position) {
		// Valid positions are 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
		return OPTIONS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		// A row is inflated only when nothing can be recycled. The holder stored in the view's tag
		// saves the findViewById lookup on later reuse.
		if (convertView == null) {
			holder = new TextViewHolder(this);
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
			holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		holder.textView.setText(OPTIONS[position]);
		return convertView;
	}
}
