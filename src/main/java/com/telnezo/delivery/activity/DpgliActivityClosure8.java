package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class DpgliActivityClosure8 implements DialogInterface.OnClickListener {
  final DpgliActivity activity;
  
  DpgliActivityClosure8(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.finish();
  }
}
