package com.telnezo.delivery.activity;

class HomePageActivityClosure27 implements Runnable {
    final HomePageActivity activity;

    HomePageActivityClosure27(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void run() {
        activity.startActivity(RealNameAuthenticationActivity.class, true);
        activity.loadStoreStatusFinish = true;
    }
}
