/*
 * Passes a tap on the clear-cache dialog's negative button to the builder's negativeListener as
 * BUTTON_NEGATIVE with the dialog, which stays open unless the callback closes it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class ClearCacheNegativeClickListener implements View.OnClickListener {
    final ClearCacheDialogBuilder builder;
    private final ClearCacheDialog dialog;

    ClearCacheNegativeClickListener(ClearCacheDialogBuilder builder, ClearCacheDialog ClearCacheDialog) {
        this.builder = builder;
        dialog = ClearCacheDialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog,
                Dialog.BUTTON_NEGATIVE);
    }
}
