/*
 * When the cardholder name field is touched, this shows its clear icon only if the trimmed name is
 * non-empty and hides the phone and card clear icons, so at most this field's icon stays visible.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SetCashAccountNameTouchListener implements View.OnTouchListener {
    final SetCashAccount activity;

    SetCashAccountNameTouchListener(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (TextUtils.isEmpty(activity.cardUserNameEditText.getText().toString().trim())) {
            activity.clearDataImageView1.setVisibility(View.GONE);
        } else {
            activity.clearDataImageView1.setVisibility(View.VISIBLE);
        }
        activity.clearDataImageView2.setVisibility(View.GONE);
        activity.clearDataImageView3.setVisibility(View.GONE);
        // Returning false passes the touch on to the field.
        return false;
    }
}
