/*
 * Opens the category popup only while the fragment's popupShowing flag is false, then sets the
 * flag to true after every click.
 */
package com.telnezo.delivery.fragment;

import android.view.View;

/**
 * 点击在售listener
 */
class GoodsOnSaleClickListener implements View.OnClickListener {

	final GoodsOnSaleFragment fragment;

	GoodsOnSaleClickListener(GoodsOnSaleFragment goodsOnSaleFragment) {
		fragment = goodsOnSaleFragment;
	}

	@Override
	public void onClick(View view) {
		if (!fragment.popupShowing) {
			fragment.showCategoryPopup();
		}
		fragment.popupShowing = true;
	}
}
