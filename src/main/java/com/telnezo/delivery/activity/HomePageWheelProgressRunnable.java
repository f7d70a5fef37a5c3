/*
 * Advances qiangdan_work1 one step every 87 ms until wheelProgress reaches 361, keeping
 * wheelRunning true meanwhile. Starting from 0 that is 361 steps, about 31.4 seconds. Thread.sleep
 * blocks the running thread, so this must not run on the UI thread.
 */
package com.telnezo.delivery.activity;

class HomePageWheelProgressRunnable implements Runnable {
    final HomePageActivity activity;

    HomePageWheelProgressRunnable(HomePageActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    public void run() {
        activity.wheelRunning = true;
        // wheelProgress is not reset here, so a later run continues from wherever the last one
        // stopped.
        while (activity.wheelProgress < 361) {
            activity.qiangdan_work1.advance();
            activity.wheelProgress++;
            try {
                Thread.sleep(87L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
        activity.wheelRunning = false;
    }
}
