package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpglpssjClosure2x1 implements PopupWindow.OnDismissListener {
  final DpglpssjClosure2 parent;
  
  DpglpssjClosure2x1(DpglpssjClosure2 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onDismiss() {
    WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.parent.activity.getWindow().setAttributes(lp);
  }
}
