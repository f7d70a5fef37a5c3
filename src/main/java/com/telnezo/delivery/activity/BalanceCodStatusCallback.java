/*
 * Handles the reply to the cash-on-delivery status submission made from BalanceActivity. A failed
 * request is ignored and a non-success reply shows a failure toast. For status "4" it shows a
 * success toast, stores the receipt amount shown in the cash-on-delivery dialog, and always opens
 * a settlement dialog titled with that dialog's total. The settlement dialog's OK button, through
 * BalanceCodSettlementClickListener, closes the balance screen and updates the order detail
 * screen.
 */
package com.telnezo.delivery.activity;

import android.widget.Toast;

import com.telnezo.delivery.customView.SettlementDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BalanceCodStatusCallback extends RequestCallBack<String> {
    final BalanceActivity activity;
    private final String status;

    BalanceCodStatusCallback(BalanceActivity balanceactivity, String s) {
        activity = balanceactivity;
        status = s;
    }

    public void onFailure(HttpException httpexception, String s) {
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (!JsonUtils.isSuccess(responseinfo.result)) {
            Toast.makeText(activity, "\u4FEE\u6539\u72B6\u6001\u5931\u8D25!", Toast.LENGTH_LONG).show();
            return;
        }
        // Only status "4" gets past this test; other statuses do nothing after a success reply.
        if (!"3".equals(status) && "4".equals(status)) {
            Toast.makeText(activity, "\u786E\u8BA4\u5C0F\u7968\u91D1\u989D\u6210\u529F!", Toast.LENGTH_LONG).show();
            // *id+"je":实际收款的金额
            PrefsUtil.putPref(activity, (new StringBuilder(String.valueOf(activity.order.orderid)))
                    .append("je").toString(), activity.couponDialog.amountView.getText().toString());
            // The title copies totalDeliveryFeeView, which BalanceConfirmClickListener filled from
            // the balance screen's total text.
            SettlementDialog settlementdialog = new SettlementDialog(activity);
            settlementdialog.bodyView.setText("货到付款");
            settlementdialog.bodyTitleView.setText(activity.couponDialog.totalDeliveryFeeView
                    .getText().toString());
            settlementdialog.okButton.setOnClickListener(new BalanceCodSettlementClickListener(this,
                    settlementdialog));
            settlementdialog.show();
        }
    }
}
