/*
 * Closes the photo-choice popup of the real-name form when its cancel button is clicked, reading
 * the popup from the activity each time.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class RealNamePopupCancelClickListener implements View.OnClickListener {
    final RealNameAuthenticationActivity activity;

    RealNamePopupCancelClickListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        if ((activity.mPopupWindow != null) && (activity.mPopupWindow.isShowing())) {
            activity.mPopupWindow.dismiss();
        }
        activity.mPopupWindow.dismiss();
    }
}
