/*
 * Handles the WeChat choice in the withdrawal-target dialog: it registers the app ID with the
 * WeChat SDK and returns the WeChat result code only when WeChat is installed.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

import com.telnezo.delivery.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class SelectWhichCashWechatClickListener
implements DialogInterface.OnClickListener {
    final SelectWhichCashActivity activity;

    SelectWhichCashWechatClickListener(final SelectWhichCashActivity selectWhichCashActivity) {
        activity = selectWhichCashActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (iwxapi.isWXAppInstalled()) {
            // result code 11: withdraw to WeChat
            activity.setResult(11, activity.intent);
            paramDialogInterface.dismiss();
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        // Without WeChat installed, the dialog and the activity stay open, and the toast asks the
        // user to install WeChat and try again.
        ToastUtil.show("没有安装微信，请安装微信后再试");
    }
}
