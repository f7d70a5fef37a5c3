/*
 * Opens RealNameAuthenticationActivity through the activity's two-argument startActivity helper,
 * passing true, then sets loadStoreStatusFinish to true.
 */
package com.telnezo.delivery.activity;

class HomePageOpenRealNameAuthRunnable implements Runnable {
    final HomePageActivity activity;

    HomePageOpenRealNameAuthRunnable(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void run() {
        activity.startActivity(RealNameAuthenticationActivity.class, true);
        activity.loadStoreStatusFinish = true;
    }
}
