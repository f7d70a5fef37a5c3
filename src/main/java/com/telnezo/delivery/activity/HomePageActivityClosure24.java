package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class HomePageActivityClosure24 implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity homepageactivity;

    HomePageActivityClosure24(HomePageActivity homepageactivity) {
        this.homepageactivity = homepageactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
