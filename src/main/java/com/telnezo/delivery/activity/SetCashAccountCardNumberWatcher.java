/*
 * Watches the bank-card number field. Its clear icon shows while the field holds non-blank text,
 * and the next button is enabled only when the card number, an 11-character phone number and the
 * cardholder name are all filled.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SetCashAccountCardNumberWatcher implements TextWatcher {
    final SetCashAccount activity;

    SetCashAccountCardNumberWatcher(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String bankcard = s.toString().trim();
        if (!TextUtils.isEmpty(bankcard)) {
            activity.clearDataImageView3.setVisibility(View.VISIBLE);
        } else {
            activity.clearDataImageView3.setVisibility(View.GONE);
        }
        // The phone number is trimmed before its length is checked, so 11 digits with spaces
        // around them still pass; the name is not trimmed, so a name of only spaces counts as
        // filled.
        if (!TextUtils.isEmpty(bankcard) && activity.cardPhoneNumberEditText.getText().toString().trim().length() == 11 && !TextUtils.isEmpty(activity.cardUserNameEditText.getText().toString())) {
            activity.btn_next.setEnabled(true);
        } else {
            activity.btn_next.setEnabled(false);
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
