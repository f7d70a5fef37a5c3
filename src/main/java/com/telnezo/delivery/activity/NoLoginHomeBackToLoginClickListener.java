/*
 * Click handler that opens LoginActivity through the activity's startActivity(Class) helper.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class NoLoginHomeBackToLoginClickListener implements View.OnClickListener {
    NoLoginHomeBackToLoginClickListener(final No_loginHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(LoginActivity.class);
    }

    final No_loginHomeActivity activity;
}
