/*
 * Serves pager pages straight from the activity's fragments list: the count is the list's size and
 * each position returns the fragment at that index. The list order is therefore the tab order, and
 * the list must be filled before the pager asks for pages.
 */
package com.telnezo.delivery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NewOrderListPagerAdapter extends FragmentPagerAdapter {
    NewOrderListPagerAdapter(final NewOrderListFargmentActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    final NewOrderListFargmentActivity activity;
}
