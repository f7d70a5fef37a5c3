/*
 * Forwards a click on the negative button to the builder's negativeListener with the dialog and
 * BUTTON_NEGATIVE; it does not close the dialog itself.
 */
package com.telnezo.delivery.customView;

import android.content.DialogInterface;
import android.view.View;

class CustomNegativeListener implements android.view.View.OnClickListener {

	final CustomDialogBuilder builder;
	private final ThemedDialog dialog;

	CustomNegativeListener(CustomDialogBuilder customDialogBuilder, ThemedDialog dialog) {
		this.builder = customDialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
