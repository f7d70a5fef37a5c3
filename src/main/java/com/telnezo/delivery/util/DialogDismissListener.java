/*
 * Closes whichever dialog calls it; DialogUtils uses it for the negative button of
 * showDialogWithExit.
 */
package com.telnezo.delivery.util;

import android.content.DialogInterface;

/**
 * 监听对话框
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
