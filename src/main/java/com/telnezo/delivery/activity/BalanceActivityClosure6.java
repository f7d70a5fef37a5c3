package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.customView.CashOnDeliveryDialog;

class BalanceActivityClosure6 implements android.view.View.OnClickListener {
	final BalanceActivity activity;
	private final CashOnDeliveryDialog dialog;

	BalanceActivityClosure6(BalanceActivity balanceactivity,
			CashOnDeliveryDialog cashondeliverydialog) {
		activity = balanceactivity;
		dialog = cashondeliverydialog;
	}

	public void onClick(View view) {
		String s = dialog.amountView.getText().toString()
				.substring(1).replace(".", "");
		activity.submitCouponStatus("4", Integer.parseInt(s));
	}
}
