package com.telnezo.delivery.activity;

import android.widget.TextView;

import com.telnezo.delivery.util.DateUtil;

class HomePageActivityClosure28 implements Runnable {
    private final TextView view;
    final HomePageActivity activity;

    HomePageActivityClosure28(HomePageActivity homepageactivity, TextView textview) {
        activity = homepageactivity;
        view = textview;
    }

    public void run() {
        final String date = DateUtil.fetchNetworkDate();
        activity.runOnUiThread(new HomePageActivityClosure28Closure(this, view, date));
    }
}
