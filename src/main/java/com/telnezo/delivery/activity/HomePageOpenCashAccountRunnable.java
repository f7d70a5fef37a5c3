/*
 * Opens SetCashAccount with defaultBankUserName set to an empty string, then sets
 * loadStoreStatusFinish on the activity to true.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;

class HomePageOpenCashAccountRunnable implements Runnable {
    final HomePageActivity activity;

    HomePageOpenCashAccountRunnable(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void run() {
        Intent intent = new Intent(activity, com.telnezo.delivery.activity.SetCashAccount.class);
        intent.putExtra("defaultBankUserName", "");
        activity.startActivity(intent);
        activity.loadStoreStatusFinish = true;
    }
}
