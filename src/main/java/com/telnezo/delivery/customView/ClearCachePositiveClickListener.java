/*
 * Passes a tap on the clear-cache dialog's positive button to the builder's positiveListener as
 * BUTTON_POSITIVE with the dialog, which stays open unless the callback closes it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class ClearCachePositiveClickListener implements View.OnClickListener {
    final ClearCacheDialogBuilder builder;
    private final ClearCacheDialog dialog;

    ClearCachePositiveClickListener(ClearCacheDialogBuilder builder, ClearCacheDialog ClearCacheDialog) {
        this.builder = builder;
        dialog = ClearCacheDialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                Dialog.BUTTON_POSITIVE);
    }
}
