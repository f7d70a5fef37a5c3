/*
 * Handles the reply to a cancel-order request. On a successful result it shows a success toast,
 * dismisses the dialog and finishes the detail activity; otherwise it dismisses the dialog and
 * shows a failure toast. Transport failures are ignored.
 */
package com.telnezo.delivery.activity;

import android.widget.Toast;

import com.telnezo.delivery.customView.CancelOrderDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CancelOrderCallback extends RequestCallBack<String> {
    /**
     * The activity is reached as parent.parent.activity, through the confirm listener's own parent
     * click listener.
     */
    final CancelOrderConfirmListener parent;
    private final CancelOrderDialog dialog;

    CancelOrderCallback(CancelOrderConfirmListener parent, CancelOrderDialog cancelOrderDialog) {
        this.parent = parent;
        this.dialog = cancelOrderDialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (JsonUtils.isSuccess(responseInfo.result)) {
            Toast.makeText(this.parent.parent.activity, "取消订单成功~!!", Toast.LENGTH_LONG).show();
            // The confirm listener dismisses the dialog before sending, so the isShowing check
            // keeps this from dismissing it a second time.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.parent.parent.activity.finish();
            return;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        Toast.makeText(this.parent.parent.activity, "取消订单失败~!!", Toast.LENGTH_LONG).show();
    }
}
