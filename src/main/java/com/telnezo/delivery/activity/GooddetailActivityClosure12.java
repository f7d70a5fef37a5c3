package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class GooddetailActivityClosure12 implements DialogInterface.OnClickListener {
    final GooddetailActivity activity;

    GooddetailActivityClosure12(GooddetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
