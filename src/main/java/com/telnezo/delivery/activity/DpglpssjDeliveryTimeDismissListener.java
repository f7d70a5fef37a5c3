/*
 * Sets the Dpglpssj window back to full opacity when the delivery-time picker is dismissed,
 * whether by its confirm button or any other way the popup closes.
 */
package com.telnezo.delivery.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DpglpssjDeliveryTimeDismissListener implements PopupWindow.OnDismissListener {
  final DpglpssjDeliveryTimeClickListener parent;
  
  DpglpssjDeliveryTimeDismissListener(DpglpssjDeliveryTimeClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void onDismiss() {
    WindowManager.LayoutParams lp = this.parent.activity.getWindow().getAttributes();
    lp.alpha = 1.0F;
    this.parent.activity.getWindow().setAttributes(lp);
  }
}
