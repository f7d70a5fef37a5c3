/*
 * Builds a settlement result dialog from the gaijia_dialog_jiesuan layout and exposes its title,
 * body and OK button as public fields for callers to fill and wire.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 结算成功提示对话框
 */
public class PriceChangeSettlementDialog extends Dialog {

    private Context context;

    public View dialogView;
    
    public TextView bodyView ;

    public TextView bodyTitleView;

    /**
     * No listener is set here and the dialog is not cancelable, so the back key and outside
     * touches leave it open; a caller must attach a listener that dismisses it.
     */
    public Button okButton;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public PriceChangeSettlementDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        // 获取自定义布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.gaijia_dialog_jiesuan, null);

        // 获取提示信息
        bodyTitleView = (TextView) dialogView.findViewById(R.id.body_tv_privice);
        bodyView = (TextView) dialogView.findViewById(R.id.body_tv);
        // 确认按钮
        okButton = (Button) dialogView.findViewById(R.id.btn_dialog_ok);

        setContentView(dialogView);


        // 设置不可取消
        setCancelable(false);
    }

}
