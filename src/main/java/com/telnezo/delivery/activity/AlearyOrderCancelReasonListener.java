/*
 * Turns the radio button picked in a CancelOrderDialog into a cancel-reason number from 1 to 4. It
 * stores that number in selectedOption on the activity it reaches through the click listener.
 */
package com.telnezo.delivery.activity;

import android.widget.RadioGroup;

import com.telnezo.delivery.customView.CancelOrderDialog;

class AlearyOrderCancelReasonListener implements RadioGroup.OnCheckedChangeListener
{
    final AlearyOrderCancelClickListener clickListener;
    private final CancelOrderDialog cancelDialog;

    AlearyOrderCancelReasonListener(AlearyOrderCancelClickListener clickListener, CancelOrderDialog cancelDialog)
    {
        this.clickListener = clickListener;
        this.cancelDialog = cancelDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Buttons are matched by view id. Any other id leaves selectedOption as it was.
        if (cancelDialog.reasonRadio1.getId() == checkedId) {
            clickListener.activity.selectedOption = 1;
        } else if (cancelDialog.reasonRadio2.getId() == checkedId) {
            clickListener.activity.selectedOption = 2;
        } else if (cancelDialog.reasonRadio3.getId() == checkedId) {
            clickListener.activity.selectedOption = 3;
        } else if (cancelDialog.reasonRadio4.getId() == checkedId) {
            clickListener.activity.selectedOption = 4;
        }
    }
}
