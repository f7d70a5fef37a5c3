/*
 * Ticks the grab-order countdown on handler1 once per second. Each run decrements TIME, writes it
 * into the grab button's label and reposts itself while flag is false.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class HomePageGrabCountdownRunnable implements Runnable {
    final HomePageActivity activity;

    HomePageGrabCountdownRunnable(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void run() {
        activity.TIME = activity.TIME - 1;
        // At zero, TIME goes back to 30, flag stops further reposts, the popup closes and both
        // grab views are hidden. For example, a run starting from TIME 1 sets the label to 30 and
        // does not repost.
        if (activity.TIME == 0) {
            activity.TIME = 30;
            activity.flag = true;
            activity.handler1.removeCallbacks(activity.runnable);
            activity.closePop();
            activity.qiangdan_work.setVisibility(View.GONE);
            activity.qiangdan_work1.setVisibility(View.GONE);
        }
        activity.qiangdan_work.setText((new StringBuilder()).append("抢单\n").append(activity.TIME).toString());
        if (!activity.flag)
            activity.handler1.postDelayed(this, 1000L);
    }
}
