/*
 * Clickable link text that opens UserAgreementActivity with flag value 1 and is drawn without an
 * underline; the license span is the same except that it adds 2.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class SetCashAccountRegisterAgreementSpan extends ClickableSpan {
    final SetCashAccount activity;

    SetCashAccountRegisterAgreementSpan(SetCashAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(activity, UserAgreementActivity.class);
        // 标记为第一份协议
        i.addFlags(1);
        activity.startActivity(i);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
