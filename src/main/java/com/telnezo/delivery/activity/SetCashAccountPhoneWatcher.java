/*
 * Watches the phone field. The next button is enabled only when the name is non-empty, the trimmed
 * card number has at least one character and the trimmed phone is exactly 11 characters long; the
 * phone clear icon is toggled as well.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SetCashAccountPhoneWatcher implements TextWatcher {
    final SetCashAccount activity;

    SetCashAccountPhoneWatcher(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = s.toString().trim();

        // For example, a 10-digit phone number keeps the button disabled, and typing the 11th
        // digit enables it if the other two fields are filled.
        if (TextUtils.isEmpty(activity.cardUserNameEditText.getText().toString()) || activity.cardNumberEditText.getText().toString().trim().length() < 1 || string.length() != 11) {
            activity.btn_next.setEnabled(false);
        } else {
            activity.btn_next.setEnabled(true);
        }
        if (TextUtils.isEmpty(activity.cardPhoneNumberEditText.getText().toString())) {
            activity.clearDataImageView2.setVisibility(View.GONE);
        } else {
            activity.clearDataImageView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
