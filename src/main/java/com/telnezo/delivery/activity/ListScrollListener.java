/*
 * Scroll listener for ModifyGoodsPriceActivity's list. It works only through that activity's
 * current focus and holds no other state.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.telnezo.delivery.util.KeyboardUtil;

/**
 * 改价列表滑动时收起软键盘, 输入框失去焦点
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final ModifyGoodsPriceActivity activity;

	ListScrollListener(ModifyGoodsPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		View focused = activity.getCurrentFocus();
		// Runs when the list starts a touch scroll or a fling. Returning to idle does nothing, and
		// focus on anything other than an EditText is left alone.
		if (scrollState != SCROLL_STATE_IDLE && focused instanceof EditText) {
			KeyboardUtil.hideKeyboard((EditText) focused, activity);
			focused.clearFocus();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
