package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class GooddetailActivityClosure1 implements DialogInterface.OnClickListener {
    final GooddetailActivity activity;

    GooddetailActivityClosure1(GooddetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.productdown(activity.mproduct.getPid(), activity.mproduct.getCount(), activity.mproduct.getPprice());
        dialog.dismiss();
    }
}
