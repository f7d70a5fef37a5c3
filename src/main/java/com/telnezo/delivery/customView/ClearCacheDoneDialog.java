/*
 * Plain Dialog subtype built with a theme; ClearCacheDoneDialogBuilder produces it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;

public class ClearCacheDoneDialog extends Dialog {
    public ClearCacheDoneDialog(Context context, int theme) {
        super(context, theme);
    }
}
