/*
 * Callback a WheelView calls with its old and new value whenever that value changes.
 */
package com.telnezo.category.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
