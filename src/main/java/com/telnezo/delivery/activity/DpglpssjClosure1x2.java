package com.telnezo.delivery.activity;

import android.view.View;

class DpglpssjClosure1x2 implements View.OnClickListener {
  final DpglpssjClosure1 parent;
  
  DpglpssjClosure1x2(DpglpssjClosure1 parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view) {
    this.parent.activity.specifiedTimeButton.setText(this.parent.activity.timePopup.selectedTime);
    this.parent.activity.timePopup.dismiss();
  }
}
