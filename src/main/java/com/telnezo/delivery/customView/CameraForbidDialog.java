/*
 * Builds a themed camera permission prompt from the dialog_camera_forbid layout, lets callers
 * change its text through setMessage, and closes on its button or on a touch outside the dialog.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 相机权限提示弹窗
 */
public class CameraForbidDialog extends Dialog{

    private View dialogView;

    private TextView messageView;

    private TextView negativeButton;

    /**
     * 构造器
     * @param context   上下文
     */
    public CameraForbidDialog(Context context) {
        super(context, R.style.CustomDialog);

        // 获取自定义布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root is attached only by the setContentView
        // call below.
        dialogView = inflater.inflate(R.layout.dialog_camera_forbid, null);

        // 获取提示文字
        messageView = (TextView)dialogView.findViewById(R.id.cameramessage);
        // 获取按钮
        negativeButton = (TextView)dialogView.findViewById(R.id.cameranegativeButton);

        setContentView(dialogView);

        // 设置按钮关闭本弹窗
        negativeButton.setOnClickListener(new CameraDismissListener(this));

        // 点击弹窗外部关闭本弹窗
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置提示内容
     * @param messageStr 提示内容
     */
    public void setMessage(String messageStr) {
        // Can be called before or after show, because messageView is looked up once in the
        // constructor.
        messageView.setText(messageStr);
    }
}
