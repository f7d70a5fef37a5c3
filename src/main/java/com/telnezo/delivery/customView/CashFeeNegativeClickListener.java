/*
 * Passes a tap on the cash fee dialog's negative button to the builder's negativeListener as
 * BUTTON_NEGATIVE with the dialog; the dialog stays open unless that callback closes it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.view.View;

class CashFeeNegativeClickListener implements View.OnClickListener {
    final CashFeeDialogBuilder builder;
    private final CashFeeDialog dialog;

    CashFeeNegativeClickListener(CashFeeDialogBuilder builder, CashFeeDialog CashFeeDialog) {
        this.builder = builder;
        dialog = CashFeeDialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog,
                Dialog.BUTTON_NEGATIVE);
    }
}
