/*
 * On click, requests a grab for the order held in notifyOrder, which must be set before this view
 * can be clicked.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class HomePageGrabOrderClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageGrabOrderClickListener(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void onClick(View view) {
        activity.qiangdan(activity.notifyOrder.orderid);

    }
}
