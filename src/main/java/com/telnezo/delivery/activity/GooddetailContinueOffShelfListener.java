/*
 * Confirm button that passes the current product's pid, count and price to the activity's
 * productdown and then closes the dialog; mproduct must be set before the dialog can be confirmed.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class GooddetailContinueOffShelfListener implements DialogInterface.OnClickListener {
    final GooddetailActivity activity;

    GooddetailContinueOffShelfListener(GooddetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.productdown(activity.mproduct.getPid(), activity.mproduct.getCount(), activity.mproduct.getPprice());
        dialog.dismiss();
    }
}
