/*
 * Forwards a tap on the photo dialog's take-photo entry to the builder's takePhotoListener as
 * BUTTON_POSITIVE with the dialog; closing it is up to that callback.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final TakePhotoDialogBuilder builder;
    private final AnimatedDialog dialog;

    TakePhotoClickListener(TakePhotoDialogBuilder builder, AnimatedDialog animateDialog) {
        this.builder = builder;
        dialog = animateDialog;
    }

    @Override
    public void onClick(View v) {
        builder.takePhotoListener.onClick(dialog,
                Dialog.BUTTON_POSITIVE);
    }
}
