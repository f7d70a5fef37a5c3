/*
 * Builds a withdrawal tip dialog from the dialog_cash_tip layout; its close image and touches
 * outside it dismiss it, and callers set its text through setMessage.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 提现提示弹窗
 */
public class CashTipDialog extends Dialog {

    private View dialogView;

    /**
     * Static, so each new CashTipDialog replaces this reference, and setMessage on any instance
     * writes into the view of the dialog built last.
     */
    private static TextView messageView;

    /**
     * Also static and replaced by each constructor call; the listener it receives stays bound to
     * the dialog that set it.
     */
    private static ImageView closeButton;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public CashTipDialog(Context context) {
        super(context, R.style.loading_charge_dialog);

        // 获取自定义布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.dialog_cash_tip, null);

        // 获取关闭按钮
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        // 获取提示文字
        messageView = (TextView) dialogView.findViewById(R.id.body_detail_tv);

        setContentView(dialogView);

        // 设置关闭按钮关闭本弹窗
        closeButton.setOnClickListener(new CashTipDismissListener(this));

        // 点击弹窗外部关闭本弹窗
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置提示内容
     *
     * @param messageStr 提示内容
     */
    public void setMessage(String messageStr) {
        messageView.setText(messageStr);
    }
}
