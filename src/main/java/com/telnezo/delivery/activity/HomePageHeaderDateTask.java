/*
 * Gets the date from DateUtil.fetchNetworkDate on whatever thread runs this task, then posts an
 * update to the UI thread, where views may be touched, that writes the date and its weekday label
 * into the home page header.
 */
package com.telnezo.delivery.activity;

import com.telnezo.delivery.util.DateUtil;

class HomePageHeaderDateTask implements Runnable {
    final HomePageActivity activity;

    HomePageHeaderDateTask(HomePageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        final String dateText = DateUtil.fetchNetworkDate();
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    activity.realtime_tv.setText(dateText);
                    activity.week_tv.setText(HomePageActivity.convert(activity.dayForWeek(dateText) - 1));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
