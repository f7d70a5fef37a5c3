package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListFargmentActivityClosure4 implements View.OnClickListener {
    NewOrderListFargmentActivityClosure4(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(3);
    }

    final NewOrderListFargmentActivity activity;
}
