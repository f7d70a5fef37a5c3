/*
 * Adapter over a shop's tags that shows each tag's lablename in a one-line row. removeItem and
 * insertItem change the list and notify at once, so moving a tag is a removeItem at its old
 * position followed by an insertItem at its new one.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.delivery.model.GetTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺标签列表(可拖动排序)
 */
public class TagAdapter2 extends BaseAdapter {
	public List<GetTag.TagTemp> tags;
	private Context context;

	public TagAdapter2(Context context, List<GetTag.TagTemp> tags) {
		this.context = context;
		// The given list is stored directly, so removeItem and insertItem change the caller's list
		// too.
		this.tags = tags == null ? new ArrayList<GetTag.TagTemp>() : tags;
	}

	public void removeItem(int position) {
		tags.remove(position);
		notifyDataSetChanged();
	}

	public void insertItem(GetTag.TagTemp tag, int position) {
		// position may equal the size, which appends; anything beyond that makes List.add throw
		// IndexOutOfBoundsException.
		tags.add(position, tag);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a tag's id changes whenever tags move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(tags.get(position).lablename);
		return convertView;
	}
}
