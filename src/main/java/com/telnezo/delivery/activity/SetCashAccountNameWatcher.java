/*
 * Watches the cardholder name field. The next button is enabled only when the name, the card
 * number and an 11-character phone number are all filled, and the name clear icon is toggled. When
 * the earlier text is longer than 16 characters, a toast is shown and the character before the
 * cursor is removed.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SetCashAccountNameWatcher implements TextWatcher {
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;
    final SetCashAccount activity;

    SetCashAccountNameWatcher(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = s.toString().trim();
        if (!(s == null || "".equals(string) || activity.cardNumberEditText.getText().toString().trim().length() < 1 || activity.cardPhoneNumberEditText.getText().toString().trim().length() != 11)) {
            activity.btn_next.setEnabled(true);
        } else {
            activity.btn_next.setEnabled(false);
        }
        if (TextUtils.isEmpty(activity.cardUserNameEditText.getText().toString())) {
            activity.clearDataImageView1.setVisibility(View.GONE);
        } else {
            activity.clearDataImageView1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Keeps the text from before the edit; afterTextChanged tests this earlier text against
        // the 16-character limit.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.cardUserNameEditText.getSelectionStart();
        selectionEnd = activity.cardUserNameEditText.getSelectionEnd();

        if (text.toString().trim().length() > 16) {
            activity.toastShow("姓名的最大的长度为16");
            // Removes the character just before the cursor, which is the one last typed, then puts
            // the edited text back and places the cursor where that character stood.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            activity.cardUserNameEditText.setText(s);
            activity.cardUserNameEditText.setSelection(tempSelection);
        }

    }
}
