package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpglpssjClosure1x1 implements PopupWindow.OnDismissListener {
  final DpglpssjClosure1 parent;
  
  DpglpssjClosure1x1(DpglpssjClosure1 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onDismiss() {
    WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.parent.activity.getWindow().setAttributes(lp);
  }
}
