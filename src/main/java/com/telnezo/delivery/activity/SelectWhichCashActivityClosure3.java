package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class SelectWhichCashActivityClosure3
implements DialogInterface.OnClickListener {
    final SelectWhichCashActivity activity;

    SelectWhichCashActivityClosure3(final SelectWhichCashActivity selectWhichCashActivity) {
        activity = selectWhichCashActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
