/*
 * Handles the reply to a request that marks the current order delivered. onStart builds and
 * animates a popup in the activity's actionPopup field, and both onSuccess and onFailure dismiss
 * that popup, so onStart must run first. A successful JSON result sets the status text to
 * completed, hides the action and cancel buttons, and saves the formatted total in preferences.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.delivery.customView.VerifyCodeFailDialog;
import com.telnezo.delivery.customView.VerifyCodeSuccessDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlearyOrderConfirmDeliveryCallback extends RequestCallBack<String> {
    final AlearyOrderDetailActivity activity;

    AlearyOrderConfirmDeliveryCallback(AlearyOrderDetailActivity aleary) {
        this.activity = aleary;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.activity, "连接服务器失败~", Toast.LENGTH_LONG).show();
        this.activity.actionPopup.dismiss();
        this.activity.actionPopup.stopAnimation();
    }

    @Override
    public void onStart() {
        // Each request start replaces whatever popup the field held before.
        this.activity.actionPopup = new VerifyCodeSuccessDialog(this.activity);
        this.activity.actionPopup.startAnimation();
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.actionPopup.dismiss();
        this.activity.actionPopup.stopAnimation();
        if (JsonUtils.isSuccess(responseInfo.result)) {
            AlearyOrderDetailActivity.orderStatusTv.setText("已完成");
            AlearyOrderDetailActivity.actionButton.setVisibility(View.GONE);
            AlearyOrderDetailActivity.cancelButton.setVisibility(View.GONE);
            // The preference key is the order id plus "je", so order id 42 is stored under "42je";
            // the value is "¥" followed by the formatted cart total.
            PrefsUtil.putPref(this.activity.getApplicationContext(), AlearyOrderDetailActivity.currentOrder.orderid + "je", "¥" + MoneyFormat.formatCents(AlearyOrderDetailActivity.currentOrder.cart.getTotal()));
            return;
        }
        new VerifyCodeFailDialog(this.activity);
    }
}
