/*
 * Shows the trans_dialog layout in a dialog with a transparent window background.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;

import com.telnezo.deliver.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.TRANSDIALOG);
		getWindow().setBackgroundDrawableResource(R.color.transparent_white);
		setContentView(R.layout.trans_dialog);
		// The back key cancels it, but a touch outside does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
