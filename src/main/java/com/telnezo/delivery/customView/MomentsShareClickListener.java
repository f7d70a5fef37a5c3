/*
 * Calls the share callback's onMomentsClick when that entry is tapped. The popup stays open unless
 * the callback dismisses it.
 */
package com.telnezo.delivery.customView;

import android.view.View;

class MomentsShareClickListener implements View.OnClickListener {
	private final ShareMenuPopup popup;
	private final ShareListener callback;

	MomentsShareClickListener(ShareMenuPopup shareMenuPopup,ShareListener callback) {
		this.popup = shareMenuPopup;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.onMomentsClick();
	}
}
