package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.RelativeLayout;

class HomePageActivityClosure29 implements View.OnClickListener {
    private final RelativeLayout layout;
    final HomePageActivity activity;

    HomePageActivityClosure29(HomePageActivity homepageactivity, RelativeLayout relativelayout) {
        activity = homepageactivity;
        layout = relativelayout;
    }

    public void onClick(View view) {
        layout.setVisibility(View.GONE);
    }
}
