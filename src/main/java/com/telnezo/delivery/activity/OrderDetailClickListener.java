/*
 * On click, creates a ShareDialog for AlearyOrderDetailActivity, stores it in loadingDialog, and
 * gives it a SubmitClickListener that reaches the activity back through this object.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.ShareDialog;

class OrderDetailClickListener implements View.OnClickListener {
		final AlearyOrderDetailActivity activity;

		OrderDetailClickListener(AlearyOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.loadingDialog = new ShareDialog(activity, new SubmitClickListener(OrderDetailClickListener.this));
		}
		
	}
