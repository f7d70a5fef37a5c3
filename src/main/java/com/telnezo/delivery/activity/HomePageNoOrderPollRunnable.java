/*
 * Repeats on noordersoneHandler every timeInt seconds. It calls loadgetnoordersone only once more
 * than timeInt minus 10 seconds have passed since startCurrentTimeMillis. With timeInt 60 the
 * threshold is 50,000 ms, so a run at 55 s calls it and a run at 45 s only reposts.
 */
package com.telnezo.delivery.activity;

/**
 * 根据时间调用接口
 * 
 */
class HomePageNoOrderPollRunnable implements Runnable {
    private boolean cancelled = false;
    final HomePageActivity activity;

    HomePageNoOrderPollRunnable(HomePageActivity homePageActivity) {
        activity = homePageActivity;
    }

    public void run() {
        // timeInt is in seconds and the clock difference is in milliseconds, so both sides are
        // compared in milliseconds. The 10-second margin lets a run that lands slightly early
        // still fire.
        if ((System.currentTimeMillis() - activity.startCurrentTimeMillis) > (activity.timeInt * 1000 - 10000)) {
            activity.loadgetnoordersone();
            if (!cancelled)
                activity.noordersoneHandler.postDelayed(this, activity.timeInt * 1000);

        } else
            activity.noordersoneHandler.postDelayed(this, activity.timeInt * 1000);
    }
}
