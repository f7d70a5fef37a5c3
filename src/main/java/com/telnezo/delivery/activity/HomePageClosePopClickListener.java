/*
 * Dismisses the grab-order popup on click. It resets the countdown, closes the popup, pauses
 * speech if a player exists, removes the pending countdown tick from handler1, and hides both
 * grab-order views.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class HomePageClosePopClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageClosePopClickListener(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void onClick(View view) {
        // TIME is reset to 30 here, so the next popup's countdown starts from the full value.
        activity.TIME = 30;
        activity.closePop();
        if (activity.player != null)
            activity.player.pauseSpeaking();
        activity.handler1.removeCallbacks(activity.runnable);
        activity.qiangdan_work.setVisibility(View.GONE);
        activity.qiangdan_work1.setVisibility(View.GONE);

    }
}
