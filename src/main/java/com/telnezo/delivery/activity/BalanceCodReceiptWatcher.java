/*
 * Keeps the cash-on-delivery receipt field in a money format while it is typed, then shows receipt
 * plus delivery fee as the total. Each correction calls setText on the field, which runs this
 * watcher again on the new text, so the nested call finishes the correction while the outer call
 * goes on with its own local copy. Amounts are handled as cents: the fee is parsed as whole cents
 * and the typed amount is multiplied by 100 and rounded.
 */
package com.telnezo.delivery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telnezo.delivery.util.MoneyFormat;

class BalanceCodReceiptWatcher implements TextWatcher {
    final BalanceActivity activity;
    private final EditText receiptAmountInput;

    BalanceCodReceiptWatcher(BalanceActivity balanceactivity, EditText edittext) {
        activity = balanceactivity;
        receiptAmountInput = edittext;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // 输入00时改为0
        if ("00".equals(charsequence.toString())) {
            // "00" becomes "0" with the cursor after it, and the total is not updated in this
            // call.
            receiptAmountInput.setText("0");
            receiptAmountInput.setSelection(1);
            return;

        } else {
            // 财务相关，只能输入到分
            if (charsequence.toString().contains(".")) {
                // More than two digits after the dot are cut off: "1.234" becomes "1.23".
                if (charsequence.length() - 1 - charsequence.toString().indexOf(".") > 2) {

                    charsequence = charsequence.toString().subSequence(0,
                            charsequence.toString().indexOf(".") + 3);
                    receiptAmountInput.setText(charsequence);
                    receiptAmountInput.setSelection(charsequence.length());
                }
            }
            if (charsequence.length() == 6 && !charsequence.toString().contains(".")) {
                // With no dot indexOf gives -1, so this test always holds for six characters and
                // the sixth digit is dropped: "123456" becomes "12345".
                if (charsequence.length() - 1 - charsequence.toString().indexOf(".") > 2) {
                    charsequence = charsequence.toString().subSequence(0, 5);
                    receiptAmountInput.setText(charsequence);
                    receiptAmountInput.setSelection(5);
                }
            }
            // 只输入小数点时前面补0
            if (charsequence.toString().trim().substring(0).equals(".")) {
                // A lone "." becomes "0." with the cursor after the dot.
                charsequence = "0" + charsequence;
                receiptAmountInput.setText(charsequence);
                receiptAmountInput.setSelection(2);
            }
            if (charsequence.toString().startsWith("0")
                    && charsequence.toString().trim().length() > 1) {
                // A leading 0 followed by anything but a dot is cut back to "0": "05" becomes "0",
                // and the call ends.
                if (!charsequence.toString().substring(1, 2).equals(".")) {
                    receiptAmountInput.setText(charsequence.subSequence(0, 1));
                    receiptAmountInput.setSelection(1);
                    return;
                }
            }
            String totalStirng = "";
            // An empty field counts as 0. Example: "12.5" gives 1250 cents, and with a fee of
            // "300" the total is 1550, shown as "￥" plus formatCents(1550).
            if ("".equals(charsequence.toString())) {
                totalStirng = "0";
            } else {
                totalStirng = charsequence.toString();
            }
            // 小票金额加配送费为合计

            int RealtotalMoney = (int) Math.round(Double.parseDouble(totalStirng) * 100)
                    + Integer.parseInt(activity.order.getCart().getFee());
            activity.totalText.setText("￥" + MoneyFormat.formatCents(RealtotalMoney));
        }
    }
}
