/*
 * Tab click that moves the order pager to page 2 and calls loadOrders(1) on the finish fragment,
 * so each tap reloads it.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class NewOrderListFinishTabClickListener implements View.OnClickListener {
    NewOrderListFinishTabClickListener(final NewOrderListFargmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2);
        activity.finishFragment.loadOrders(1);
    }

    final NewOrderListFargmentActivity activity;
}
