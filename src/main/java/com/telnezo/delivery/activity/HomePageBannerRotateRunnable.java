/*
 * Advances the shared banner index j on the activity, wrapping to zero after the last entry. It
 * writes that entry's detail into both title views and reposts itself on the message handler every
 * 30 seconds.
 */
package com.telnezo.delivery.activity;

import com.telnezo.delivery.model.BannerBean;

class HomePageBannerRotateRunnable
        implements Runnable {

    final HomePageActivity activity;

    HomePageBannerRotateRunnable(HomePageActivity mainactivity) {
        activity = mainactivity;
    }

    public void run() {
        activity.j++;
        // Wrap example: with 3 banners and j at 2, j becomes 3 and is reset to 0.
        if (activity.j >= activity.mBannerBean.result.size())
            activity.j = 0;
        BannerBean.Banner mBanner = activity.mBannerBean.result.get(activity.j);
        activity.title_message1.setText(mBanner.detail);
		activity.title_message2.setText(mBanner.detail);
		activity.messageHandler.postDelayed(this, 30000);
    }
}
