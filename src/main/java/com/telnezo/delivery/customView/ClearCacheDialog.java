/*
 * Plain Dialog subtype built with a theme; ClearCacheDialogBuilder produces it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;

public class ClearCacheDialog extends Dialog {
    public ClearCacheDialog(Context context, int theme) {
        super(context, theme);
    }
}
