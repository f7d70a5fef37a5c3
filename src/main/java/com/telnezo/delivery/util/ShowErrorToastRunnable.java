/*
 * Shows the fetch-failure toast in the given context; parseResult posts it to the UI thread when
 * the reply is not valid JSON.
 */
package com.telnezo.delivery.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示弹出通知：获取信息失败
 */
class ShowErrorToastRunnable implements Runnable {
    private final Context context;

    /**
     * 构造器
     * @param context   上下文
     */
    ShowErrorToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, "获取信息失败", 400).show();
    }
}
