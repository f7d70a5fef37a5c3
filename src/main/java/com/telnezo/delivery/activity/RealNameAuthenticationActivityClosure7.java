package com.telnezo.delivery.activity;

import android.view.View;

class RealNameAuthenticationActivityClosure7 implements View.OnClickListener {
    final RealNameAuthenticationActivity activity;

    RealNameAuthenticationActivityClosure7(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        if ((activity.mPopupWindow != null) && (activity.mPopupWindow.isShowing())) {
            activity.mPopupWindow.dismiss();
        }
        activity.mPopupWindow.dismiss();
    }
}
