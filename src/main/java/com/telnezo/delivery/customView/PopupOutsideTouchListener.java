/*
 * Dismisses the category popup when a touch lifts at a y, in root view coordinates, above the root
 * view's top offset; with top 200, lifting at y 150 dismisses.
 */
package com.telnezo.delivery.customView;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements View.OnTouchListener {
	private final CategoryPopupWindow popup;

	PopupOutsideTouchListener(CategoryPopupWindow categoryPopupWindow) {
		popup = categoryPopupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.rootView.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Every touch reaching the root view is consumed.
		return true;
	}
}
