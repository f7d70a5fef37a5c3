/*
 * Dismisses the category popup when its close row is tapped. It checks isShowing first, so a tap
 * while it is hidden does nothing.
 */
package com.telnezo.delivery.customView;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	private final CategoryPopupWindow popup;

	PopupCloseClickListener(CategoryPopupWindow categoryPopupWindow) {
		popup = categoryPopupWindow;
	}

	@Override
	public void onClick(View v) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
