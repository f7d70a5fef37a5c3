package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown with the given theme
 */
public class ThemedDialog extends Dialog {

	/**
	 * Only passes the theme through, so the caller chooses the style.
	 */
	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}
}
