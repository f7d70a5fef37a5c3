/*
 * When the cash confirm dialog's button is pressed, turns the amount it shows into a whole number
 * and submits it with status "4" through submitCashStatus.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.CashConfirmDialog;

class BalanceCashConfirmClickListener implements android.view.View.OnClickListener {
	final BalanceActivity activity;
	private final CashConfirmDialog dialog;

	BalanceCashConfirmClickListener(BalanceActivity balanceactivity,
			CashConfirmDialog cashconfirmdialog) {
		activity = balanceactivity;
		dialog = cashconfirmdialog;
	}

	public void onClick(View view) {
		// Drops the first character and the dot: "￥12.50" becomes "1250", read as cents because
		// the amount is shown with two decimals.
		String s = dialog.amountText.getText().toString()
				.substring(1).replace(".", "");
		activity.submitCashStatus("4", Integer.parseInt(s));
	}
}
