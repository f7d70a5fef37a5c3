/*
 * Closes the CashTipDialog it was built with when its view is clicked; CashTipDialog sets it on
 * its close image.
 */
package com.telnezo.delivery.customView;

import android.view.View;

/**
 * 对话框关闭监听
 */
class CashTipDismissListener implements android.view.View.OnClickListener {

    final CashTipDialog dialog;

    /**
     * 构造器
     * @param gotoMapDialog 对话框
     */
    CashTipDismissListener(CashTipDialog gotoMapDialog) {
        this.dialog = gotoMapDialog;
    }

    /**
     * 关闭对话框
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
