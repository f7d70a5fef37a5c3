package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class Dphdjs$2 implements View.OnClickListener {
    final Dphdjs activity;

    Dphdjs$2(Dphdjs dphdjs) {
        this.activity = dphdjs;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, DpH5Activity.class);
        intent.putExtra("title", "");
        intent.putExtra("", "http://promo.example/appweb/php/index/pro_promotion.php");
        this.activity.startActivity(intent);
    }
}
