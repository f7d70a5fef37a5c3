/*
 * Handles the reply to the cash status submission made from BalanceActivity. A failed request is
 * ignored and a non-success reply shows a failure toast. For status "4" it saves the amount shown
 * in the cash dialog, then uses the dialog's notice text to choose between a settlement dialog
 * showing the difference and closing the balance screen at once. Either path ends with the order
 * detail screen marked "待确认" and its buttons hidden, the dialog path doing so through
 * BalanceCashSettlementClickListener.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.delivery.customView.SettlementDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BalanceCashStatusCallback extends RequestCallBack<String> {
    final BalanceActivity activity;
    private final String status;

    BalanceCashStatusCallback(BalanceActivity balanceactivity, String s) {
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
        // Only status "4" passes this test; any other status does nothing after a success reply.
        if (!"3".equals(status) && "4".equals(status)) {
            // The key is the order id followed by "je", and the value is the cash dialog's amount
            // text as shown, currency sign included.
            PrefsUtil.putPref(activity, (new StringBuilder(String.valueOf(activity.order.orderid)))
                    .append("je").toString(), activity.cashDialog.amountText.getText().toString());
            // Only a notice text equal to this fixed string leads to the settlement dialog; any
            // other notice text goes to the else branch.
            if ("\u8BB0\u5F97\u5411\u987E\u5BA2\u6536\u53D6\u5DEE\u4EF7\u54E6!".equals(activity.cashDialog.noticeText.getText()
                    .toString())) {
                SettlementDialog settlementdialog = new SettlementDialog(activity);
                settlementdialog.bodyView.setText("需向顾客收取差价");
                settlementdialog.bodyTitleView.setText(activity.cashDialog.differenceText.getText()
                        .toString());
                settlementdialog.okButton.setOnClickListener(new BalanceCashSettlementClickListener(this,
                        settlementdialog));
                settlementdialog.show();
            } else {
                activity.finish();
                activity.overridePendingTransition(0, 0);
                AlearyOrderDetailActivity.orderStatusTv.setText("待确认");
                AlearyOrderDetailActivity.actionButton.setVisibility(View.GONE);
                AlearyOrderDetailActivity.cancelButton.setVisibility(View.GONE);
            }
        }
    }
}
