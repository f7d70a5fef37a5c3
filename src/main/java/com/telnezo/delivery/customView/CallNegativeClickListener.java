/*
 * Forwards a tap on the call dialog's negative button to the builder's negativeListener as
 * BUTTON_NEGATIVE, passing the dialog. It never dismisses the dialog itself.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class CallNegativeClickListener implements View.OnClickListener {
    final CallDialogBuilder builder;
    private final ThemedDialog dialog;

    CallNegativeClickListener(CallDialogBuilder builder, ThemedDialog CallDialog) {
        this.builder = builder;
        dialog = CallDialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog,
                Dialog.BUTTON_NEGATIVE);
    }
}
