/*
 * Handles the bank-card choice in the withdrawal-target dialog: it returns the bank-card result
 * code with the activity's intent, closes the dialog and finishes the activity with no transition
 * animation.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class SelectWhichCashBankCardClickListener
implements DialogInterface.OnClickListener {
    final SelectWhichCashActivity activity;

    SelectWhichCashBankCardClickListener(final SelectWhichCashActivity selectWhichCashActivity) {
        activity = selectWhichCashActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // result code 12: withdraw to bank card
        activity.setResult(12, activity.intent);
        paramDialogInterface.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
