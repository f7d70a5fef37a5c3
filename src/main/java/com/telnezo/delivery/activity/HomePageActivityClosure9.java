package com.telnezo.delivery.activity;

import android.view.View;

class HomePageActivityClosure9 implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageActivityClosure9(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startWork();
    }
}
