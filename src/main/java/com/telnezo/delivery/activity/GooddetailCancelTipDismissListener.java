/*
 * Dialog button handler for the goods detail screen that only closes the dialog it belongs to.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class GooddetailCancelTipDismissListener implements DialogInterface.OnClickListener {
    final GooddetailActivity activity;

    GooddetailCancelTipDismissListener(GooddetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
