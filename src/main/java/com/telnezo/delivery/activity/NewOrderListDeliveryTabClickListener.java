/*
 * Tab click that switches the order pager to page 1 and calls loadOrders(1) on the delivery
 * fragment, so each tap reloads that tab.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListDeliveryTabClickListener implements View.OnClickListener {
    NewOrderListDeliveryTabClickListener(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
        activity.deliveryFragment.loadOrders(1);
    }

    final NewOrderListFargmentActivity activity;
}
