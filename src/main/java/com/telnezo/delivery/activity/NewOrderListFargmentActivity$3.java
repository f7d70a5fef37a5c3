package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListFargmentActivity$3 implements View.OnClickListener {
    NewOrderListFargmentActivity$3(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2);
        activity.finishFragment.loadOrders(1);
    }

    final NewOrderListFargmentActivity activity;
}
