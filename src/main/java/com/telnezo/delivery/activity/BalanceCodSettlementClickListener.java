/*
 * OK-button handler for the settlement dialog shown after a cash-on-delivery receipt is confirmed.
 * While the dialog is still showing it dismisses it, closes the balance screen without a
 * transition, sets the order detail screen's static status text to "待确认" and hides its action and
 * cancel buttons.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.SettlementDialog;

class BalanceCodSettlementClickListener implements android.view.View.OnClickListener {
	final BalanceCodStatusCallback callback;
	private final SettlementDialog dialog;

	BalanceCodSettlementClickListener(BalanceCodStatusCallback owner,
			SettlementDialog settlementdialog) {
		callback = owner;
		dialog = settlementdialog;
	}

	public void onClick(View view) {
		// After dismissal the dialog no longer reports showing, so repeated taps are ignored.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			callback.activity.finish();
			callback.activity.overridePendingTransition(0, 0);
			AlearyOrderDetailActivity.orderStatusTv.setText("待确认");
			AlearyOrderDetailActivity.actionButton.setVisibility(View.GONE);
			AlearyOrderDetailActivity.cancelButton
					.setVisibility(View.GONE);
		}
	}
}
