package com.telnezo.delivery.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 退出监听
 */
class DialogExitListener implements DialogInterface.OnClickListener {
    private final Context context;

    /**
     * 构造器
     * @param context   上下文
     */
    DialogExitListener(Context context) {
        this.context = context;
    }

    /**
     * 销毁对话框，关闭当前页面
     * @param dialog    对话框接口
     * @param which     监听按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss before finishing so the dialog does not outlive its window; context must be an
        // Activity or the cast throws.
        dialog.dismiss();
        ((Activity) context).finish();
    }
}
