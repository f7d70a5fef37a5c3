package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListFargmentActivity$4 implements View.OnClickListener {
    NewOrderListFargmentActivity$4(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(3);
    }

    final NewOrderListFargmentActivity activity;
}
