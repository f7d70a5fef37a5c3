/*
 * Resets the activity window's alpha to full opacity whenever the hours popup is dismissed,
 * whether through its confirm button or any other way it closes.
 */
package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpgliHoursPopupDismissListener implements PopupWindow.OnDismissListener {
    final DpgliHoursClickListener parent;

    DpgliHoursPopupDismissListener(DpgliHoursClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        this.parent.activity.getWindow().setAttributes(lp);
    }
}
