/*
 * Click listener that hides the relative layout passed at construction by setting it GONE, so the
 * layout also stops taking space on screen.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.RelativeLayout;

class HomePageCloseHeaderNoticeListener implements View.OnClickListener {
    private final RelativeLayout layout;
    final HomePageActivity activity;

    HomePageCloseHeaderNoticeListener(HomePageActivity homepageactivity, RelativeLayout relativelayout) {
        activity = homepageactivity;
        layout = relativelayout;
    }

    public void onClick(View view) {
        layout.setVisibility(View.GONE);
    }
}
