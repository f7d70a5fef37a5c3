/*
 * Dismisses the share menu when a touch is released above the menu panel. With the panel's top at
 * 300, lifting at y 120 dismisses and lifting at y 400 does not.
 */
package com.telnezo.delivery.customView;

import android.view.MotionEvent;
import android.view.View;

import com.telnezo.deliver.R;

class OutsideTouchListener implements View.OnTouchListener {
	private final ShareMenuPopup popup;

	OutsideTouchListener(ShareMenuPopup shareMenuPopup) {
		popup = shareMenuPopup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int height = popup.contentView.findViewById(R.id.pop_layout1).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true consumes every touch event that reaches the content view.
		return true;
	}
}
