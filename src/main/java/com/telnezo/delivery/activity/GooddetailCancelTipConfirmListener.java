/*
 * Confirm button of a goods detail tip dialog whose action code picks the step: 1 closes the
 * activity, 2 calls modifyProduct(1), and 3 deletes the current product by its pid. Any other code
 * only closes the dialog.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class GooddetailCancelTipConfirmListener implements DialogInterface.OnClickListener {
    final GooddetailActivity activity;
    private final int action;

    GooddetailCancelTipConfirmListener(GooddetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.action == 1) {
            this.activity.finish();
        } else if(this.action == 2) {
            this.activity.modifyProduct(1);
        } else if(this.action == 3) {
            this.activity.deleteproduct(this.activity.mproduct.getPid());
        }

        // The dialog is closed after the chosen step, whatever the code.
        dialog.dismiss();
    }
}
