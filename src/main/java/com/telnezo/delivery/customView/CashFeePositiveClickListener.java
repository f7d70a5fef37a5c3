/*
 * Passes a tap on the cash fee dialog's positive button to the builder's positiveListener as
 * BUTTON_POSITIVE with the dialog; the dialog stays open unless that callback closes it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class CashFeePositiveClickListener implements View.OnClickListener {
    final CashFeeDialogBuilder builder;
    private final CashFeeDialog dialog;

    CashFeePositiveClickListener(CashFeeDialogBuilder builder, CashFeeDialog CashFeeDialog) {
        this.builder = builder;
        dialog = CashFeeDialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                Dialog.BUTTON_POSITIVE);
    }
}
