package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class CallPositiveClickListener implements View.OnClickListener {
    final CallDialogBuilder builder;
    private final CallDialog dialog;

    CallPositiveClickListener(CallDialogBuilder builder, CallDialog CallDialog) {
        this.builder = builder;
        dialog = CallDialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                Dialog.BUTTON_POSITIVE);
    }
}
