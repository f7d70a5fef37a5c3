/*
 * Restores full window opacity on Dpglpssj after the specified-time picker closes, whether it was
 * closed by its confirm button or any other way.
 */
package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpglpssjSpecifiedTimeDismissListener implements PopupWindow.OnDismissListener {
  final DpglpssjSpecifiedTimeClickListener parent;
  
  DpglpssjSpecifiedTimeDismissListener(DpglpssjSpecifiedTimeClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void onDismiss() {
    WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.parent.activity.getWindow().setAttributes(lp);
  }
}
