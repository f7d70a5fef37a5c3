/*
 * When a tab view is clicked, switches the share-earnings pager to the tab index fixed at
 * construction.
 */
package com.telnezo.delivery.activity;

import android.view.View;

/** 分享赚钱tab点击监听 */
class ShareGetMoneyTabClickListener implements View.OnClickListener {
	final ShareGetMoney shareGetMoney;
	/**
	 * Pager page to show; assigned once from the constructor argument i.
	 */
	int position = 0;

	/**
	 * @param i tab的下标
	 */
	ShareGetMoneyTabClickListener(ShareGetMoney shareGetMoney,
								  int i) {
		this.shareGetMoney = shareGetMoney;
		position = i;
	}

	@Override
	public void onClick(View v) {
		shareGetMoney.viewPager.setCurrentItem(position);
	}
}
