/*
 * Keeps the next button and the clear icon of the real-name form in step with the ID number field,
 * reading the activity's widgets directly on every text change.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RealNameIdNumberWatcher implements TextWatcher {
    final RealNameAuthenticationActivity activity;

    RealNameIdNumberWatcher(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int before, int end) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int end) {
        boolean enabled;
        String numberText = s.toString().trim();
        String name = activity.userNameEditText.getText().toString();
        boolean isNoEmptyName = TextUtils.isEmpty(name);
        // The button is enabled only when the name field is non-empty and the trimmed number has
        // at least 15 characters; for example, 14 digits with a name typed leaves it disabled.
        if (isNoEmptyName || (numberText.length() < 15)) {
            enabled = false;
        } else {
            enabled = true;
        }
        activity.btn_next.setEnabled(enabled);
        // The clear icon follows the number field's own untrimmed text, so a field holding only
        // spaces still shows it.
        if (TextUtils.isEmpty(activity.shenfenzhengNumberEditText.getText().toString())) {
            activity.clearDataImageView2.setVisibility(View.GONE);
        } else {
            activity.clearDataImageView2.setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
