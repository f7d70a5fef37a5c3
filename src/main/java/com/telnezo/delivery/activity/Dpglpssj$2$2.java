package com.telnezo.delivery.activity;

import android.view.View;

class Dpglpssj$2$2 implements View.OnClickListener {
  final Dpglpssj$2 parent;
  
  Dpglpssj$2$2(Dpglpssj$2 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view) {
    this.parent.activity.deliveryTimeButton.setText(this.parent.activity.timePopup.selectedTime);
    this.parent.activity.timePopup.dismiss();
  }
}
