/*
 * Forwards a tap on the photo dialog's cancel entry to the builder's cancelListener as
 * BUTTON_NEGATIVE with the dialog. Dismissing is left to that callback.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TakePhotoDialogBuilder builder;
    private final AnimatedDialog dialog;

    CancelClickListener(TakePhotoDialogBuilder builder, AnimatedDialog animateDialog) {
        this.builder = builder;
        dialog = animateDialog;
    }

    @Override
    public void onClick(View v) {
        builder.cancelListener.onClick(dialog,
                Dialog.BUTTON_NEGATIVE);
    }
}
