/*
 * Handles the cancel button of the withdrawal-target dialog: it closes the dialog and finishes the
 * activity without setting a result and with no transition animation.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class SelectWhichCashCancelClickListener
implements DialogInterface.OnClickListener {
    final SelectWhichCashActivity activity;

    SelectWhichCashCancelClickListener(final SelectWhichCashActivity selectWhichCashActivity) {
        activity = selectWhichCashActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
