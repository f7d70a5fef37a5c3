/*
 * Exposes the wheel library's array adapter in this package, passing the context and item array
 * straight to it.
 */
package com.telnezo.category.wheelview.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends com.byl.datepicker.wheelview.adapters.ArrayWheelAdapter<T> {
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, items);
	}
}
