/*
 * Dialog button handler that only dismisses its dialog; the low-stock dialog uses it for its
 * decline button.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
