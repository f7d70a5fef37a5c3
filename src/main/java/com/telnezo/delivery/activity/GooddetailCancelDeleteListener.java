/*
 * Dialog button handler for the goods detail screen that closes its dialog and does nothing else.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class GooddetailCancelDeleteListener implements DialogInterface.OnClickListener {
    final GooddetailActivity activity;

    GooddetailCancelDeleteListener(GooddetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
