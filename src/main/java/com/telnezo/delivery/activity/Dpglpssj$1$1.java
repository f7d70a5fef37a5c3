package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class Dpglpssj$1$1 implements PopupWindow.OnDismissListener {
  final Dpglpssj$1 parent;
  
  Dpglpssj$1$1(Dpglpssj$1 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onDismiss() {
    WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.parent.activity.getWindow().setAttributes(lp);
  }
}
