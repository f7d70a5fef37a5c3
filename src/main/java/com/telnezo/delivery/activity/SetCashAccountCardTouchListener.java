/*
 * When the card number field is touched, this clears a masked value, shows the field's clear icon
 * only if the field has text, and hides the name and phone clear icons.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SetCashAccountCardTouchListener implements View.OnTouchListener {
    final SetCashAccount activity;

    SetCashAccountCardTouchListener(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A '*' marks the masked saved card number, so touching the field empties it and the user
        // types the number again.
        if (activity.cardNumberEditText.getText().toString().trim().contains("*")) {
            activity.cardNumberEditText.setText("");
        }

        if (TextUtils.isEmpty(activity.cardNumberEditText.getText().toString().trim())) {
            activity.clearDataImageView3.setVisibility(View.GONE);
        } else {
            activity.clearDataImageView3.setVisibility(View.VISIBLE);
        }
        activity.clearDataImageView1.setVisibility(View.GONE);
        activity.clearDataImageView2.setVisibility(View.GONE);
        return false;
    }
}
