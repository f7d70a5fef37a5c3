package com.telnezo.category.wheelview;

import android.content.Context;
import android.util.AttributeSet;

// The category picker's wheel: the wheel picker (com.byl.datepicker.wheelview) with a changed listener of this package.
public class WheelView extends com.byl.datepicker.wheelview.WheelView {
	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wraps the listener so onChanged gets this wheel, typed as this package's WheelView, with the
	 * old and new values passed through.
	 */
	public void addChangingListener(final OnWheelChangedListener listener) {
		super.addChangingListener((wheel, oldValue, newValue) -> listener.onChanged(this, oldValue, newValue));
	}
}
