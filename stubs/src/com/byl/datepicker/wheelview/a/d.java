// Working replacement of the wheel picker library's numeric adapter (obfuscated name a.d, a(String) = setLabel).
package com.byl.datepicker.wheelview.a;

import android.content.Context;

import com.byl.datepicker.wheelview.adapters.NumericWheelAdapter;

public class d extends NumericWheelAdapter {
	public d(Context context, int min, int max) {
		super(context, min, max);
	}

	public d(Context context, int min, int max, String format) {
		super(context, min, max, format);
	}

	public void a(String label) {
		setLabel(label);
	}
}
