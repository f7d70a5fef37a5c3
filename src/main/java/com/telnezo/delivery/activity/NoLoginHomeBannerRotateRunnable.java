/*
 * Moves to the next banner, wrapping to 0 after the last one, shows its detail and schedules
 * itself again 10 seconds later; with 3 banners the index runs 1, 2, 0, 1. It relies on the
 * bannerData and handler set by the banner callback.
 */
package com.telnezo.delivery.activity;

import com.telnezo.delivery.model.BannerBean;

class NoLoginHomeBannerRotateRunnable implements Runnable {
    NoLoginHomeBannerRotateRunnable(final No_loginHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ++activity.bannerIndex;
        if (activity.bannerIndex >= activity.bannerData.result.size()) {
            activity.bannerIndex = 0;
        }
        BannerBean.Banner banner = activity.bannerData.result.get(activity.bannerIndex);
        activity.titleMessageText.setText(banner.detail);
        activity.handler.postDelayed(this, 10 * 1000);
    }

    final No_loginHomeActivity activity;
}
