package com.telnezo.delivery.activity;

import android.view.View;

class DpgliActivityClosure17 implements View.OnClickListener {
    final DpgliActivity activity;

    DpgliActivityClosure17(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isDirty) {
            this.activity.showExitDialog();
        } else {
            this.activity.finish();
        }
    }
}
