/*
 * Keeps the cash price field in a money format while it is typed and shows how far the amount
 * received is from the cart total. The corrections match those in BalanceCodReceiptWatcher, but
 * every rewrite goes to the activity's priceInput, and each setText runs this watcher again on the
 * new text. After the corrections the typed amount, with empty taken as 0, is turned into cents by
 * multiplying by 100 and rounding, then compared with the cart total parsed as an int.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.telnezo.delivery.util.MoneyFormat;

class BalancePriceDifferenceWatcher implements TextWatcher {
    final BalanceActivity activity;
    private final EditText receiptAmountInput;
    private final TextView notifyText;

    BalancePriceDifferenceWatcher(BalanceActivity balanceactivity, EditText edittext, TextView textview) {
        activity = balanceactivity;
        receiptAmountInput = edittext;
        notifyText = textview;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // "00" is reset to "0" and the call ends without updating the difference.
        if ("00".equals(charsequence.toString())) {
            activity.priceInput.setText("0");
            activity.priceInput.setSelection(1);
            return;
        } else {
            // 财务相关，只能输入到分 因此需要判断输入金额的值
            if (charsequence.toString().contains(".")) {
                // Cuts the amount to two decimals: "3.456" becomes "3.45".
                if (charsequence.length() - 1 - charsequence.toString().indexOf(".") > 2) {
                    charsequence = charsequence.toString().subSequence(0,
                            charsequence.toString().indexOf(".") + 3);
                    activity.priceInput.setText(charsequence);
                    activity.priceInput.setSelection(charsequence.length());
                }
            }
            if (charsequence.length() == 6 && !charsequence.toString().contains(".")) {
                // Without a dot indexOf is -1, so six digits always pass this test and are cut to
                // five.
                if (charsequence.length() - 1 - charsequence.toString().indexOf(".") > 2) {
                    charsequence = charsequence.toString().subSequence(0, 5);
                    activity.priceInput.setText(charsequence);
                    activity.priceInput.setSelection(5);
                }
            }
            // 只输入小数点时前面补0
            if (charsequence.toString().trim().substring(0).equals(".")) {
                // A lone "." becomes "0." with the cursor after the dot.
                charsequence = "0" + charsequence;
                activity.priceInput.setText(charsequence);
                activity.priceInput.setSelection(2);
            }
            if (charsequence.toString().startsWith("0")
                    && charsequence.toString().trim().length() > 1) {
                // A 0 followed by a digit is cut back to "0" and the call ends, so "07" never
                // reaches the comparison.
                if (!charsequence.toString().substring(1, 2).equals(".")) {
                    activity.priceInput.setText(charsequence.subSequence(0, 1));
                    activity.priceInput.setSelection(1);
                    return;
                }
            }
            // 把实际收款金额和订单商品总额进行比对 显示相差的金额
            String totalStirng = "";
            if ("".equals(charsequence.toString())) {
                totalStirng = "0";
            } else {
                totalStirng = charsequence.toString();
            }
            int total = (int) Math.round(Double.parseDouble(totalStirng) * 100);
            int orderMomey = Integer.parseInt(activity.order.getCart().getTotal());
            // Example: a cart total of 10000 and input "105.5" give 10550, so the text reads "少￥"
            // plus formatCents(550) with the collect-difference notice; input "99" gives "多￥" plus
            // formatCents(100) with the refund notice. Equal amounts show "￥0.00" and keep the
            // previous notice.
            if (total > orderMomey) {
                activity.differenceText.setText(("少￥" + MoneyFormat.formatCents((total - orderMomey))));
                notifyText.setText("记得向顾客收取差价哦!");
            } else if (total < orderMomey) {
                activity.differenceText
                        .setText(("多￥" + MoneyFormat.formatCents((orderMomey - total))));
                notifyText.setText("系统会退差价给顾客!");

            } else {
                // 实际收款金额和订单商品总额一致时
                activity.differenceText.setText("￥0.00");
            }
        }
    }
}
