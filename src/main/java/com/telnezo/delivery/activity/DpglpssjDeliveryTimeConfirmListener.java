/*
 * Copies the picker's selectedTime onto the delivery-time button and dismisses the picker. There
 * is no empty check and no change tracking, so whatever selectedTime holds is shown as is.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class DpglpssjDeliveryTimeConfirmListener implements View.OnClickListener {
  final DpglpssjDeliveryTimeClickListener parent;
  
  DpglpssjDeliveryTimeConfirmListener(DpglpssjDeliveryTimeClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view) {
    this.parent.activity.deliveryTimeButton.setText(this.parent.activity.timePopup.selectedTime);
    this.parent.activity.timePopup.dismiss();
  }
}
