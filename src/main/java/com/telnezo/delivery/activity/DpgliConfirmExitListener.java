/*
 * Dialog button that dismisses the dialog and then finishes the DpgliActivity, leaving the screen.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class DpgliConfirmExitListener implements DialogInterface.OnClickListener {
  final DpgliActivity activity;
  
  DpgliConfirmExitListener(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.finish();
  }
}
