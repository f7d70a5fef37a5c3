/*
 * Dialog button that only dismisses the dialog, so the DpgliActivity stays open for more editing.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class DpgliContinueEditListener implements DialogInterface.OnClickListener {
  final DpgliActivity activity;
  
  DpgliContinueEditListener(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
