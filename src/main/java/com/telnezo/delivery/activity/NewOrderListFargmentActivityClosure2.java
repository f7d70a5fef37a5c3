package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListFargmentActivityClosure2 implements View.OnClickListener {
    NewOrderListFargmentActivityClosure2(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
        activity.deliveryFragment.loadOrders(1);
    }

    final NewOrderListFargmentActivity activity;
}
