/*
 * Pager adapter backed by a caller-supplied fragment list; the page count and each page come
 * straight from that list.
 */
package com.telnezo.delivery.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Fragment列表对应的adapter */
public class FragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null for a null or empty list, and otherwise the fragment at position, so the
		// list's order is the page order.
		return fragments == null || fragments.size() == 0 ? null : fragments
				.get(position);
		
	}
}
