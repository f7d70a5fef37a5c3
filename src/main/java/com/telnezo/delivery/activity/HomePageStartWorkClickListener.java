/*
 * Forwards a click on its view to HomePageActivity.startWork, which holds the logic for starting
 * work.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class HomePageStartWorkClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageStartWorkClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startWork();
    }
}
