package com.telnezo.delivery.activity;

import android.view.View;

class HomePageActivityClosure10 implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageActivityClosure10(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void onClick(View view) {
        activity.qiangdan(activity.notifyOrder.orderid);

    }
}
