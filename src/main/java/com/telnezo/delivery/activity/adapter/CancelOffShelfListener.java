/*
 * Handles the negative button of the off-shelf confirmation dialog by only dismissing it, so no
 * off-shelf request is sent.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.DialogInterface;

class CancelOffShelfListener implements DialogInterface.OnClickListener {
    final ProductAdapter productAdapter;

    CancelOffShelfListener(ProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
