/*
 * Starts DppsjdsjActivity_add when the phone row is clicked; it uses startActivity, not
 * startActivityForResult, so nothing is returned to this screen.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class DpgliPhoneClickListener implements View.OnClickListener {
    final DpgliActivity activity;

    DpgliPhoneClickListener(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, DppsjdsjActivity_add.class);
        this.activity.startActivity(intent);
    }
}
