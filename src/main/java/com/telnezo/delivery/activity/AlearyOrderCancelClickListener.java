/*
 * Opens the cancel-order dialog for the detail activity and wires its reason group and confirm
 * button to listeners that hold this listener as parent, reaching the activity through it.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.CancelOrderDialog;

class AlearyOrderCancelClickListener implements View.OnClickListener {
    final AlearyOrderDetailActivity activity;

    AlearyOrderCancelClickListener(AlearyOrderDetailActivity aleary) {
        this.activity = aleary;
    }

    @Override
    public void onClick(View v) {
        CancelOrderDialog dialog = new CancelOrderDialog(this.activity);
        dialog.show();
        dialog.reasonRadio3.setChecked(true);
        // Matches the preselected third radio button, since the confirm listener sends this value
        // as the cancel id.
        this.activity.selectedOption = 3;
        dialog.reasonGroup.setOnCheckedChangeListener(new AlearyOrderCancelReasonListener(this, dialog));
        dialog.confirmButton.setOnClickListener(new CancelOrderConfirmListener(this, dialog, dialog.reasonInput.getText().toString()));
    }
}
