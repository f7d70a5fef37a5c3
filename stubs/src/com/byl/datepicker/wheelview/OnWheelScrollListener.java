// Working replacement of the wheel picker library's OnWheelScrollListener: written from the app's calls.
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
