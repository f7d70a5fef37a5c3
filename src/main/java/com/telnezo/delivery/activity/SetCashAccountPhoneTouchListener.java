/*
 * When the phone field is touched, this empties it if it shows a masked number. It then shows the
 * field's clear icon only while the field has text and hides the name and card clear icons.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SetCashAccountPhoneTouchListener implements View.OnTouchListener {
    final SetCashAccount activity;

    SetCashAccountPhoneTouchListener(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A '*' marks the masked saved number, so the user enters the phone number again from an
        // empty field.
        if (activity.cardPhoneNumberEditText.getText().toString().trim().contains("*")) {
            activity.cardPhoneNumberEditText.setText("");
        }
        if (TextUtils.isEmpty(activity.cardPhoneNumberEditText.getText().toString().trim())) {
            activity.clearDataImageView2.setVisibility(View.GONE);
        } else {
            activity.clearDataImageView2.setVisibility(View.VISIBLE);
        }
        activity.clearDataImageView1.setVisibility(View.GONE);
        activity.clearDataImageView3.setVisibility(View.GONE);
        return false;
    }
}
