/*
 * Opens DppjuliActivity for a result with request code 4, passing along the distance currently
 * shown.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class DpgliDistanceClickListener implements View.OnClickListener {
  final DpgliActivity activity;
  
  DpgliDistanceClickListener(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity.getApplicationContext(), DppjuliActivity.class);
    String distance = this.activity.distanceText.getText().toString();
    // Passes the distance with "公里" removed under "juli", so "3.5公里" is sent as "3.5"; empty text
    // or text containing "未设置" sends no extra.
    if ((!distance.contains("未设置")) && (!TextUtils.isEmpty(distance)))
      intent.putExtra("juli", distance.replace("公里", ""));
    this.activity.startActivityForResult(intent, 4);
  }
}
