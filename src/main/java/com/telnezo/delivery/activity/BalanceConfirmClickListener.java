/*
 * Validates the typed amount when the balance screen's confirm button is pressed and opens the
 * matching confirm dialog. Payment type "1" uses the receipt field and a CashOnDeliveryDialog; any
 * other type uses priceInput and a CashConfirmDialog. Both branches reject an empty amount and the
 * zero forms "0", "0.0", "0.00" and "0." with a toast, pad the amount to two decimals, and warn in
 * the dialog when it falls outside 80% to 120% of the cart total. The activity binds the dialog's
 * button listener, and the amount text set here is what the confirm listeners later parse back
 * into cents.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.delivery.customView.CashConfirmDialog;
import com.telnezo.delivery.customView.CashOnDeliveryDialog;
import com.telnezo.delivery.util.MoneyFormat;

class BalanceConfirmClickListener implements android.view.View.OnClickListener {
    final BalanceActivity activity;

    BalanceConfirmClickListener(BalanceActivity balanceactivity) {
        activity = balanceactivity;
    }

    public void onClick(View view) {
        // Only paytype "1" takes the cash-on-delivery path; every other value, including null,
        // goes to the cash branch.
        if ("1".equals(activity.order.getPayment().getStatus().paytype)) {
            String xpjeStr = activity.receiptAmountText.getText().toString();
            if ("".equals(xpjeStr)) {
                Toast.makeText(activity, "请输入小票金额!", 300).show();
            } else if ("0".equals(xpjeStr) || "0.0".equals(xpjeStr) || "0.00".equals(xpjeStr)
                    || "0.".equals(xpjeStr)) {
                Toast.makeText(activity, "小票金额不能为0!", 300).show();
            } else {
                // A new dialog is built on each valid press and kept on the activity, where
                // BalanceCodStatusCallback later reads its amount and total.
                activity.couponDialog = new CashOnDeliveryDialog(activity);
                String amount = activity.receiptAmountText.getText().toString();
                // Padding to two decimals: "12." becomes "12" and then "12.00", "12.5" becomes
                // "12.50", and "12" becomes "12.00".
                if (amount.endsWith("."))
                    amount = amount.substring(0, amount.length() - 1);
                if (amount.contains(".")) {
                    String amountStr[] = amount.split("\\.");
                    if (amountStr[1].length() == 1)
                        amount = (new StringBuilder(String.valueOf(amount))).append("0").toString();
                } else {
                    amount = (new StringBuilder(String.valueOf(amount))).append(".00").toString();
                }
                // 对小票的值进行上下浮动 超过一定值友好提示
                // 总额的百分之二十
                int higher = (int) (Double.parseDouble(activity.order.cart.getTotal()) * 1.2D);
                int low = (int) (Double.parseDouble(activity.order.cart.getTotal()) * 0.80000000000000004D);
                // Removing the dot from the two-decimal amount gives cents. With a cart total of
                // "10000", higher is 12000 and low is 8000, so "125.00" (12500) sets the warning
                // while "100.00" does not.
                int noticeTotal = Integer.parseInt(amount.replace(".", ""));
                if (noticeTotal > higher || noticeTotal < low)
                    activity.couponDialog.floatingMessageView
                            .setText("\u4EB2,\u5C0F\u7968\u91D1\u989D\u6D6E\u52A8\u8FC7\u5927,\u8BF7\u4ED4\u7EC6\u786E\u8BA4!");
                activity.couponDialog.amountView.setText((new StringBuilder("￥")).append(amount)
                        .toString());
                activity.couponDialog.deliveryFeeView.setText((new StringBuilder("￥"))
                        .append(MoneyFormat
                                .formatCentsText(activity.order.getCart().getFee())).toString());
                activity.bindCouponDialogListener(activity.couponDialog);
                // Copies the total that BalanceCodReceiptWatcher keeps in totalText, the receipt
                // plus the delivery fee.
                activity.couponDialog.totalDeliveryFeeView.setText(activity.totalText.getText()
                        .toString());
                activity.couponDialog.show();
            }
        } else {
            String xpjeStr = activity.priceInput.getText().toString();
            if ("".equals(xpjeStr)) {
                Toast.makeText(activity, "请输入小票金额!", 300).show();
            } else if ("0".equals(xpjeStr) || "0.0".equals(xpjeStr) || "0.00".equals(xpjeStr)
                    || "0.".equals(xpjeStr)) {
                Toast.makeText(activity, "小票金额不能为0!", 300).show();
            } else {
                String string = activity.priceInput.getText().toString();
                if (string.endsWith("."))
                    string = string.substring(0, string.length() - 1);
                if (string.contains(".")) {
                    String str[] = string.split("\\.");
                    if (str[1].length() == 1)
                        string = (new StringBuilder(String.valueOf(string))).append("0").toString();
                } else {
                    string = (new StringBuilder(String.valueOf(string))).append(".00").toString();
                }
                // Kept on the activity so BalanceCashStatusCallback can read its amount and notice
                // text after the reply.
                activity.cashDialog = new CashConfirmDialog(activity);
                // 对小票的值进行上下浮动 超过一定值友好提示
                // 总额的百分之二十
                int higher = (int) (Double.parseDouble(activity.order.cart.getTotal()) * 1.2D);
                int low = (int) (Double.parseDouble(activity.order.cart.getTotal()) * 0.80000000000000004D);
                int noticeTotal = Integer.parseInt(string.replace(".", ""));
                if (noticeTotal > higher || noticeTotal < low)
                    activity.cashDialog.warningText
                            .setText("\u4EB2,\u5C0F\u7968\u91D1\u989D\u6D6E\u52A8\u8FC7\u5927,\u8BF7\u4ED4\u7EC6\u786E\u8BA4!");
                // 确认收款dialog点击后成功的点击事件
                activity.bindCashDialogListener(activity.cashDialog);
                activity.cashDialog.totalText.setText((new StringBuilder("￥")).append(
                        MoneyFormat.formatCents(Integer.parseInt(activity.order.getCart()
                                .getTotal()))).toString());
                activity.cashDialog.amountText.setText((new StringBuilder("￥")).append(string)
                        .toString());
                int total = Integer.parseInt(activity.order.getCart().getTotal());
                activity.priceInput.getText().toString().replace(".", "");
                String pirceS[] = activity.priceInput.getText().toString().split("\\.");
                // priceIn is rebuilt in cents from the typed text, not the padded string: "12.5"
                // gives 1200 + 5 * 10 = 1250, and "12." splits to ["12"] and gives 1200.
                int priceIn = (pirceS.length == 0 || pirceS[0].length() == 0 ? 0 : Integer.parseInt(pirceS[0])) * 100;
                if (pirceS.length == 2)
                    if (pirceS[1].length() == 1)
                        priceIn += Integer.parseInt(pirceS[1]) * 10;
                    else
                        priceIn += Integer.parseInt(pirceS[1]);
                // When the cart total exceeds the amount received, the dialog shows "多￥" with the
                // refund notice; when it is smaller, "少￥" with the collect-difference notice; when
                // they are equal, "￥0.00" and the notice text stays as the dialog was built.
                if (total > priceIn) {
                    activity.cashDialog.differenceText.setText((new StringBuilder("多￥"))
                            .append(MoneyFormat.formatCents(total - priceIn)).toString());
                    activity.cashDialog.noticeText.setText("系统会退差价给顾客!");
                } else if (total < priceIn) {
                    activity.cashDialog.differenceText.setText((new StringBuilder("少￥"))
                            .append(MoneyFormat.formatCents(priceIn - total)).toString());
                    activity.cashDialog.noticeText.setText("记得向顾客收取差价哦!");
                } else {
                    activity.cashDialog.differenceText.setText("￥0.00");
                }
                activity.cashDialog.show();
            }
        }
    }
}
