/*
 * Shows a code link in a cancelable dialog, with the label in grey and the link in blue through
 * HTML font tags; a click anywhere on the dialog's layout hands the link to CodeUrlClickListener.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 码链接对话框
 */
public class CodeUrlDialog extends Dialog {

    private Context context;

    private TextView codeUrlView;

    public View dialogView;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param codeUrl 链接
     */
    public CodeUrlDialog(Context context,String codeUrl) {
        super(context, R.style.loading_dialog);
        this.context = context;
        // 获取自定义布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.dialog_code_url, null);

        //设置链接文字
        codeUrlView = (TextView) dialogView.findViewById(R.id.codeUrlTextView);
        Spanned span = Html.fromHtml("<font color='#666666' >" + "链接" + "</font>" + "<font color='#1e74ff' >" + codeUrl + "</font>");
        codeUrlView.setText(span);
        // The listener is set on the root view, so a click on any part of the layout counts, not
        // only a click on the link text.
        dialogView.setOnClickListener(new CodeUrlClickListener(this,context,codeUrl));
        setContentView(dialogView);

        // 设置可取消
        setCancelable(true);
    }

}
