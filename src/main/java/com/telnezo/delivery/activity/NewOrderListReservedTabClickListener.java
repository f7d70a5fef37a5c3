/*
 * Tab click that moves the order pager to page 3; unlike the other tab clicks it starts no order
 * load.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListReservedTabClickListener implements View.OnClickListener {
    NewOrderListReservedTabClickListener(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(3);
    }

    final NewOrderListFargmentActivity activity;
}
