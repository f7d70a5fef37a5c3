package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class DpgliActivityClosure9 implements DialogInterface.OnClickListener {
  final DpgliActivity activity;
  
  DpgliActivityClosure9(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
