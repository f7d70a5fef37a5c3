// Working replacement of the wheel picker library's ArrayWheelAdapter: the items a WheelView shows.
package com.byl.datepicker.wheelview.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final T[] items;
	protected String label;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/** The item's text followed by the label (e.g. "2024年"). */
	public CharSequence getItemText(int index) {
		// An out-of-range index throws here, while the library's adapter returns null.
		return String.valueOf(items[index]) + (label == null ? "" : label);
	}
}
