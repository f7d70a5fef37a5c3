/*
 * Applies the time chosen in the hours popup to the hours text and closes the popup. The activity
 * is marked dirty and its save button shown only when the new text differs from the displayed
 * text, so confirming the same value leaves the save state as it was.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class DpgliHoursConfirmClickListener implements View.OnClickListener {
    final DpgliHoursClickListener parent;

    DpgliHoursConfirmClickListener(DpgliHoursClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if ((this.parent.activity.progressDialog.selectedTime != null) && (!"".equals(this.parent.activity.progressDialog.selectedTime))) {
            if (!this.parent.activity.hoursText.getText().toString().equals(this.parent.activity.progressDialog.selectedTime)) {
                this.parent.activity.isDirty = true;
                this.parent.activity.saveButton.setVisibility(View.VISIBLE);
            }
            this.parent.activity.hoursText.setText(this.parent.activity.progressDialog.selectedTime);
        } else {
            if (!this.parent.activity.hoursText.getText().toString().equals("09:00~21:00")) {
                this.parent.activity.isDirty = true;
                this.parent.activity.saveButton.setVisibility(View.VISIBLE);
            }
            this.parent.activity.hoursText.setText("09:00~21:00");
        }
        this.parent.activity.progressDialog.dismiss();
    }
}
