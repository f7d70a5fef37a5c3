package com.telnezo.delivery.activity;

import android.view.View;

class No_loginHomeActivityClosure4 implements View.OnClickListener {
    No_loginHomeActivityClosure4(final No_loginHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(MyStoreActivity.class);
    }

    final No_loginHomeActivity activity;
}
