package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpgliActivity$7$1 implements PopupWindow.OnDismissListener {
    final DpgliActivityClosure7 parent;

    DpgliActivity$7$1(DpgliActivityClosure7 parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        this.parent.activity.getWindow().setAttributes(lp);
    }
}
