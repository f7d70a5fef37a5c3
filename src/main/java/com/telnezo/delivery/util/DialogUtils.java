/*
 * Shows in-app messages through two AlertDialog helpers, whose negative buttons only close the
 * dialog, and through a centered short toast built from a custom layout. showDialogWithListener
 * leaves the positive action to the caller, while showDialogWithExit closes the dialog and
 * finishes the current page through DialogExitListener.
 */
package com.telnezo.delivery.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.application.DeliveryApplication;

/**
 * 应用内通知工具类
 */
public class DialogUtils {

    /**
     * 显示提示消息
     *
     * @param context 上下文
     * @param message 消息
     * @param positiveListener 点击“是”按钮监听器
     * @param positiveBtnText “是”按钮文字
     * @param negativeBtnText “否”按钮文字
     */
    public static void showDialogWithListener(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveBtnText, String negativeBtnText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 消息
        builder.setMessage(message);

        // “是”按钮
        builder.setPositiveButton(positiveBtnText, positiveListener);

        // “否”按钮
        builder.setNegativeButton(negativeBtnText, new DialogDismissNegativeListener());

        builder.create().show();
    }

    /**
     * 显示提示消息，确定按钮关闭当前页面
     *
     * @param context 上下文
     * @param report 未使用
     * @param message 消息
     * @param positiveBtnText 确定按钮文字
     * @param closeText 取消按钮文字
     */
    public static void showDialogWithExit(Context context, String report, String message, String positiveBtnText, String closeText) {

        // DialogExitListener casts the context to Activity, so the context passed here must be
        // one; the report argument is not read.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 消息
        builder.setMessage(message);

        // 关闭页面按钮
        builder.setPositiveButton(positiveBtnText, new DialogExitListener(context));

        // 关闭对话框按钮
        builder.setNegativeButton(closeText, new DialogDismissListener());

        builder.create().show();
    }

    /**
     * 显示吐司提示消息
     *
     * @param msg 显示消息
     */
    public static void showToast(String msg) {
        // Uses the application instance from DeliveryApplication, so callers pass no context; the
        // msg view of the custom_toast layout carries the text.
        LayoutInflater inflater = LayoutInflater.from(DeliveryApplication.getInstance());
        View toastView = inflater.inflate(R.layout.custom_toast, null);
        ((TextView) toastView.findViewById(R.id.msg)).setText(msg);
        Toast toast = new Toast(DeliveryApplication.getInstance());
        // Centered with no offset and shown for the short duration.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
}
