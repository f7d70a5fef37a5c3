/*
 * Writes the picker's selectedTime onto the specified-time button and dismisses the picker, which
 * also fires the dismiss listener. No empty check or change tracking is done.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class DpglpssjSpecifiedTimeConfirmListener implements View.OnClickListener {
  final DpglpssjSpecifiedTimeClickListener parent;
  
  DpglpssjSpecifiedTimeConfirmListener(DpglpssjSpecifiedTimeClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view) {
    this.parent.activity.specifiedTimeButton.setText(this.parent.activity.timePopup.selectedTime);
    this.parent.activity.timePopup.dismiss();
  }
}
