/*
 * Handles the back button: when isDirty flags unsaved changes it asks first through
 * showExitDialog, otherwise it finishes the DpgliActivity at once.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class DpgliBackClickListener implements View.OnClickListener {
    final DpgliActivity activity;

    DpgliBackClickListener(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isDirty) {
            this.activity.showExitDialog();
        } else {
            this.activity.finish();
        }
    }
}
