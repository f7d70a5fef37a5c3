/*
 * On a finger-down over the personal-info name field, hides the name icon, makes the field
 * focusable and editable, and puts the caret after the last character.
 */
package com.telnezo.delivery.activity;

import android.view.MotionEvent;
import android.view.View;

class PersonalInfoNameTouchListener implements android.view.View.OnTouchListener {

	final PersonalInfo activity;

	PersonalInfoNameTouchListener(PersonalInfo personalInfo) {
		this.activity = personalInfo;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			this.activity.nameBiIcon.setVisibility(View.GONE);
			this.activity.userName.setCursorVisible(true);
			this.activity.userName.setFocusable(true);
			this.activity.userName.setFocusableInTouchMode(true);
			this.activity.userName.requestFocus();
			this.activity.userName.setSelection(this.activity.userName.getText().toString().length());
			break;
		default:
		}
		// Returning false passes the event on to the field, so its own touch handling still runs.
		return false;
	}
}
