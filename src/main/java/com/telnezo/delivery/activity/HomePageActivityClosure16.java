package com.telnezo.delivery.activity;

import android.view.View;

class HomePageActivityClosure16 implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageActivityClosure16(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void onClick(View view) {
        activity.TIME = 30;
        activity.closePop();
        if (activity.player != null)
            activity.player.pauseSpeaking();
        activity.handler1.removeCallbacks(activity.runnable);
        activity.qiangdan_work.setVisibility(View.GONE);
        activity.qiangdan_work1.setVisibility(View.GONE);

    }
}
