package com.telnezo.delivery.activity;

import android.view.View;

class Dpglpssj$1$2 implements View.OnClickListener {
  final Dpglpssj$1 parent;
  
  Dpglpssj$1$2(Dpglpssj$1 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view) {
    this.parent.activity.specifiedTimeButton.setText(this.parent.activity.timePopup.selectedTime);
    this.parent.activity.timePopup.dismiss();
  }
}
