/*
 * Puts the name field into edit mode when clicked: it hides the edit icon, makes the field
 * focusable with a visible cursor, focuses it, puts the caret at the end and opens the keyboard.
 * The modify-profile callback undoes these steps after a successful save.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.util.KeyboardUtil;

class PersonalInfoEditNameClickListener implements View.OnClickListener {

    final PersonalInfo activity;

    PersonalInfoEditNameClickListener(PersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    @Override
    public void onClick(View view) {
        this.activity.nameBiIcon.setVisibility(View.GONE);
        this.activity.userName.setCursorVisible(true);
        // Focusability must be on before requestFocus, or the request has no effect.
        this.activity.userName.setFocusable(true);
        this.activity.userName.setFocusableInTouchMode(true);
        this.activity.userName.requestFocus();
        this.activity.userName.setSelection(this.activity.userName.getText().toString().length());
        KeyboardUtil.showKeyboard(this.activity.userName, this.activity);
    }
}
