/*
 * Forwards a click on the positive button to the builder's positiveListener with the dialog and
 * BUTTON_POSITIVE; it does not close the dialog itself.
 */
package com.telnezo.delivery.customView;

import android.content.DialogInterface;
import android.view.View;

class CustomPositiveListener implements android.view.View.OnClickListener {

	final CustomDialogBuilder builder;
	private final ThemedDialog dialog;

	CustomPositiveListener(CustomDialogBuilder customDialogBuilder, ThemedDialog dialog) {
		this.builder = customDialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
