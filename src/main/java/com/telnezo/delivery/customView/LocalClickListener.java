/*
 * Forwards a tap on the photo dialog's local-image entry to the builder's localListener as
 * BUTTON_NEUTRAL with the dialog; closing it is up to that callback.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class LocalClickListener implements View.OnClickListener {
    final TakePhotoDialogBuilder builder;
    private final AnimatedDialog dialog;

    LocalClickListener(TakePhotoDialogBuilder builder, AnimatedDialog animateDialog) {
        this.builder = builder;
        dialog = animateDialog;
    }

    @Override
    public void onClick(View v) {
        builder.localListener.onClick(dialog,
                Dialog.BUTTON_NEUTRAL);
    }
}
