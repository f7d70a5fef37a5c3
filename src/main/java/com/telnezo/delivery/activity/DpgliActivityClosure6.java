package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class DpgliActivityClosure6 implements View.OnClickListener {
    final DpgliActivity activity;

    DpgliActivityClosure6(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, DppsjdsjActivity_add.class);
        this.activity.startActivity(intent);
    }
}
