package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpgliActivityClosure7x1 implements PopupWindow.OnDismissListener {
    final DpgliActivityClosure7 parent;

    DpgliActivityClosure7x1(DpgliActivityClosure7 parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        this.parent.activity.getWindow().setAttributes(lp);
    }
}
