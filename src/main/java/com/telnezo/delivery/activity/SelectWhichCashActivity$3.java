package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class SelectWhichCashActivity$3
implements DialogInterface.OnClickListener {
    final SelectWhichCashActivity activity;

    SelectWhichCashActivity$3(final SelectWhichCashActivity selectWhichCashActivity) {
        activity = selectWhichCashActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
