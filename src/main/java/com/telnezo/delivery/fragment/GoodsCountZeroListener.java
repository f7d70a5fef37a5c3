/*
 * Click handler that starts GoodsCountZeroActivity with the host GoodsOnSaleFragment's activity as
 * context; the intent carries no extras or flags.
 */
package com.telnezo.delivery.fragment;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.activity.GoodsCountZeroActivity;

class GoodsCountZeroListener implements View.OnClickListener {

	final GoodsOnSaleFragment fragment;

	GoodsCountZeroListener(GoodsOnSaleFragment goodsOnSaleFragment) {
		fragment = goodsOnSaleFragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),
				GoodsCountZeroActivity.class);
		fragment.startActivity(intent);
	}
}
