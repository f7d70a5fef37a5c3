/*
 * Tab click that moves the order pager to page 0 and calls loadOrders(1) on the grab fragment, so
 * each tap reloads it.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListGrabTabClickListener implements View.OnClickListener {
    NewOrderListGrabTabClickListener(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0);
        activity.grabFragment.loadOrders(1);
    }

    final NewOrderListFargmentActivity activity;
}
