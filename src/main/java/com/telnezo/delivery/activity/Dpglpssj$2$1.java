package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class Dpglpssj$2$1 implements PopupWindow.OnDismissListener {
  final Dpglpssj$2 parent;
  
  Dpglpssj$2$1(Dpglpssj$2 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onDismiss() {
    WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.parent.activity.getWindow().setAttributes(lp);
  }
}
