/*
 * Opens the shop-name editor for result with request code 0. The trimmed current name is passed as
 * the "dpmc_tv" extra, or an empty string is passed when the name still shows the not-set
 * placeholder. The intent is built on the application context but started from the activity.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class DpgliShopNameClickListener implements View.OnClickListener {
  final DpgliActivity activity;
  
  DpgliShopNameClickListener(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity.getApplicationContext(), DpdpmcActivity.class);
    intent.putExtra("dpmc_tv",
        "未设置".equals(this.activity.shopNameText.getText().toString().trim()) ? "" : this.activity.shopNameText.getText().toString().trim());
    this.activity.startActivityForResult(intent, 0);
  }
}
