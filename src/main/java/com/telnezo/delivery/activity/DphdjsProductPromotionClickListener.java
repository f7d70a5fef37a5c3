/*
 * Opens H5Activity with an empty title and a fixed web page address for the product promotion. It
 * is started without waiting for a result, so nothing is returned to Dphdjs.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class DphdjsProductPromotionClickListener implements View.OnClickListener {
    final Dphdjs activity;

    DphdjsProductPromotionClickListener(Dphdjs dphdjs) {
        this.activity = dphdjs;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, H5Activity.class);
        intent.putExtra("title", "");
        intent.putExtra("h5", "http://promo.example/appweb/php/index/pro_promotion.php");
        this.activity.startActivity(intent);
    }
}
