// Working replacement of the wheel picker library's NumericWheelAdapter: written from the app's calls (min..max, formatted).
package com.byl.datepicker.wheelview.adapters;

import android.content.Context;

public class NumericWheelAdapter extends ArrayWheelAdapter<String> {
	public NumericWheelAdapter(Context context, int min, int max) {
		this(context, min, max, "%d");
	}

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		super(context, numbers(min, max, format));
	}

	private static String[] numbers(int min, int max, String format) {
		String[] items = new String[Math.max(0, max - min + 1)];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.format(format, min + i);
		}
		return items;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
