package com.telnezo.delivery.activity;

import android.view.View;

class No_loginHomeActivityClosure3 implements View.OnClickListener {
    No_loginHomeActivityClosure3(final No_loginHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(LoginActivity.class);
    }

    final No_loginHomeActivity activity;
}
