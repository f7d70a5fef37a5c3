/*
 * Forwards a tap on the call dialog's positive button to the builder's positiveListener as
 * BUTTON_POSITIVE, passing the dialog. It never dismisses the dialog itself.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class CallPositiveClickListener implements View.OnClickListener {
    final CallDialogBuilder builder;
    private final ThemedDialog dialog;

    CallPositiveClickListener(CallDialogBuilder builder, ThemedDialog CallDialog) {
        this.builder = builder;
        dialog = CallDialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                Dialog.BUTTON_POSITIVE);
    }
}
