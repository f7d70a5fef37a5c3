/*
 * Shows a dialog whose total, amount, difference, notice and warning texts are filled by callers
 * through the public TextView fields. Only the cancel button gets a listener here, and it
 * dismisses the dialog. No listener is attached to the public confirmButton here.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 在线支付订单确认小票金额对话框
 */
public class CashConfirmDialog extends Dialog implements View.OnClickListener {

	public View dialogView, confirmButton;
	public TextView totalText, amountText, differenceText, noticeText, warningText;

	public CashConfirmDialog(Context context) {
		super(context, R.style.loading_dialog);
		dialogView = View.inflate(context, R.layout.dialog_cash_confirm, null);
		totalText = (TextView) dialogView.findViewById(R.id.cash_total_tv);
		amountText = (TextView) dialogView.findViewById(R.id.cash_amount_tv);
		differenceText = (TextView) dialogView.findViewById(R.id.cash_difference_tv);
		noticeText = (TextView) dialogView.findViewById(R.id.cash_notice_tv);
		warningText = (TextView) dialogView.findViewById(R.id.cash_warning_tv);
		confirmButton = dialogView.findViewById(R.id.cash_confirm_btn);
		dialogView.findViewById(R.id.cash_cancel_btn).setOnClickListener(this);
		setContentView(dialogView);
		// Cancelable, so the back key also closes the dialog.
		setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
