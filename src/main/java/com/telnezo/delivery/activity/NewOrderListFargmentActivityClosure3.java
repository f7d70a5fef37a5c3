package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListFargmentActivityClosure3 implements View.OnClickListener {
    NewOrderListFargmentActivityClosure3(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2);
        activity.finishFragment.loadOrders(1);
    }

    final NewOrderListFargmentActivity activity;
}
