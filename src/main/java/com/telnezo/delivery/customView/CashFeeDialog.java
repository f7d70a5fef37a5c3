/*
 * Plain Dialog subtype built with a theme; CashFeeDialogBuilder produces it.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;

public class CashFeeDialog extends Dialog {
    public CashFeeDialog(Context context, int theme) {
        super(context, theme);
    }
}
