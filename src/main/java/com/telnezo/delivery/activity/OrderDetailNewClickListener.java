/*
 * On click, creates a ShareDialog for AlearyOrderDetailActivityNew, stores it in shareDialog, and
 * gives it a SubmitNewClickListener that reaches the activity back through this object.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.ShareDialog;

class OrderDetailNewClickListener implements View.OnClickListener {
		final AlearyOrderDetailActivityNew activity;

		OrderDetailNewClickListener(AlearyOrderDetailActivityNew activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.shareDialog = new ShareDialog(activity, new SubmitNewClickListener(OrderDetailNewClickListener.this));
		}
		
	}
