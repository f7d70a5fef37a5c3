/*
 * On click, moves the GoodsActivity's viewPager to the page index fixed at construction, so each
 * tab needs its own instance.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class GoodsTabClickListener implements View.OnClickListener {
		final GoodsActivity activity;
		int position = 0;

		GoodsTabClickListener(GoodsActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			activity.viewPager.setCurrentItem(position);
		}
	}
