/*
 * Dismisses the share menu popup when its cancel entry is tapped.
 */
package com.telnezo.delivery.customView;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private final ShareMenuPopup popup;

	CloseClickListener(ShareMenuPopup shareMenuPopup) {
		popup = shareMenuPopup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
