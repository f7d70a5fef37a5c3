package com.telnezo.delivery.activity;

import android.view.View;

class DpglpssjClosure2x2 implements View.OnClickListener {
  final DpglpssjClosure2 parent;
  
  DpglpssjClosure2x2(DpglpssjClosure2 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view) {
    this.parent.activity.deliveryTimeButton.setText(this.parent.activity.timePopup.selectedTime);
    this.parent.activity.timePopup.dismiss();
  }
}
