/*
 * On a click, opens ScanCodeNoGoodsActivity with the code link under the extra key codeUrl and
 * then closes the dialog, but only when the link is non-empty.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telnezo.delivery.activity.ScanCodeNoGoodsActivity;

/**
 * 码链接点击监听
 */
class CodeUrlClickListener implements android.view.View.OnClickListener {

    final CodeUrlDialog dialog;
    private final Context context;
    private final String codeUrl;

    /**
     * 构造器
     *  @param codeUrlDialog 对话框
     * @param context
     * @param codeUrl
     */
    CodeUrlClickListener(CodeUrlDialog codeUrlDialog, Context context, String codeUrl) {
        this.dialog= codeUrlDialog;
        this.context = context;
        this.codeUrl = codeUrl;
    }

    /**
     * 链接不为空时打开链接页面并关闭对话框
     */
    @Override
    public void onClick(View v) {
        Intent codeUrlIntent = new Intent(context, ScanCodeNoGoodsActivity.class);
        codeUrlIntent.putExtra("codeUrl",codeUrl);
        // A null or empty link makes the click do nothing: no page opens and the dialog stays
        // shown, although the intent was already built.
        if(!TextUtils.isEmpty(codeUrl)){
            context.startActivity(codeUrlIntent);
            dialog.dismiss();
        }
    }
}
