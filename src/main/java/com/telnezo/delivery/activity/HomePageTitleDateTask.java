/*
 * Gets a date string from DateUtil.fetchNetworkDate on the thread that runs this task. It passes
 * the string to the UI thread through runOnUiThread, because views may only be changed on that
 * thread.
 */
package com.telnezo.delivery.activity;

import android.widget.TextView;

import com.telnezo.delivery.util.DateUtil;

class HomePageTitleDateTask implements Runnable {
    private final TextView view;
    final HomePageActivity activity;

    HomePageTitleDateTask(HomePageActivity homepageactivity, TextView textview) {
        activity = homepageactivity;
        view = textview;
    }

    public void run() {
        final String date = DateUtil.fetchNetworkDate();
        activity.runOnUiThread(new HomePageTitleDateSetRunnable(this, view, date));
    }
}
