/*
 * Handles both pull directions of the home order list by relabeling the header and footer loading
 * views, stamping the last-updated time and then loading orders. A pull-down resets the activity's
 * pageno to 1 so the list is rebuilt; a pull-up requests the current pageno, which
 * HomePageDeliveryOrdersCallback advanced after the last successful page.
 */
package com.telnezo.delivery.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;

class HomePageOrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HomePageActivity activity;

    HomePageOrderListRefreshListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The arguments (true, false) target only the pull-down layout and (false, true) only the
        // pull-up layout, so each one gets its own labels.
        ILoadingLayout loadingLayout = this.activity.orderlist_lv.getLoadingLayoutProxy(true, false);
        loadingLayout.setPullLabel("下拉刷新...");
        loadingLayout.setRefreshingLabel("正在刷新...");
        loadingLayout.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = this.activity.orderlist_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载更多...");
        String label = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (refreshView.isHeaderShown()) {
            this.activity.pageno = 1;
            this.activity.loadNewgetdeliveryorders1(this.activity.pageno);
        } else if (refreshView.isFooterShown()) {
            this.activity.loadNewgetdeliveryorders1(this.activity.pageno);
        }
    }
}
