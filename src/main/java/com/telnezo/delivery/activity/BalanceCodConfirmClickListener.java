/*
 * When the cash-on-delivery dialog's button is pressed, turns the amount it shows into a whole
 * number and submits it with status "4" through submitCouponStatus.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.CashOnDeliveryDialog;

class BalanceCodConfirmClickListener implements android.view.View.OnClickListener {
	final BalanceActivity activity;
	private final CashOnDeliveryDialog dialog;

	BalanceCodConfirmClickListener(BalanceActivity balanceactivity,
			CashOnDeliveryDialog cashondeliverydialog) {
		activity = balanceactivity;
		dialog = cashondeliverydialog;
	}

	public void onClick(View view) {
		// Strips the leading currency sign and the dot, so "￥8.00" becomes 800 cents.
		String s = dialog.amountView.getText().toString()
				.substring(1).replace(".", "");
		activity.submitCouponStatus("4", Integer.parseInt(s));
	}
}
