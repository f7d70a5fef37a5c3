/*
 * Click handler that closes MeShareActivity's mPopupWindow; when there is no popup or it is not
 * showing, the click does nothing.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
		final MeShareActivity activity;

		PopupDismissListener(MeShareActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.mPopupWindow != null && activity.mPopupWindow.isShowing()) {
				activity.mPopupWindow.dismiss();
			}
		}
	}
