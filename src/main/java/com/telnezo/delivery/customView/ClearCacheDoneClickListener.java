/*
 * Dismisses the clear-cache result dialog on a tap; ClearCacheDoneDialogBuilder attaches it to the
 * whole content view.
 */
package com.telnezo.delivery.customView;

import android.view.View;

class ClearCacheDoneClickListener implements View.OnClickListener {
    private final ClearCacheDoneDialog dialog;

    ClearCacheDoneClickListener(ClearCacheDoneDialog ClearCacheDoneDialog) {
        dialog = ClearCacheDoneDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
