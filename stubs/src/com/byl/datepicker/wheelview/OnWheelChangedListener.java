// Working replacement of the wheel picker library's OnWheelChangedListener.
package com.byl.datepicker.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
