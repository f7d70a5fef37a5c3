/*
 * Closes the dialog on a click; DialogUtils sets it as the negative button of
 * showDialogWithListener.
 */
package com.telnezo.delivery.util;

import android.content.DialogInterface;

/**
 * 监听消极按钮对话框
 */
class DialogDismissNegativeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
