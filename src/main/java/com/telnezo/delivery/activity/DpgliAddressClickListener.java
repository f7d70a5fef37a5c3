/*
 * Opens DpdpAddressActivity for the address shown on the DpgliActivity screen, splitting that text
 * into a main address and a detail. When the trimmed text has a "," and at least two parts, the
 * first part goes in "address" and the second in "addresdetail", along with the activity's
 * province, city and district. A "--" separator is then handled the same way, so when both match,
 * the "--" values replace the "," ones. Parts after the second are dropped, and text with neither
 * separator starts the screen with no extras.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class DpgliAddressClickListener implements View.OnClickListener {
  final DpgliActivity activity;
  
  DpgliAddressClickListener(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, DpdpAddressActivity.class);
    String address;
    String addressDetail;
    if ((this.activity.addressText.getText().toString().trim().contains(",")) && (this.activity.addressText.getText().toString().trim().split(",").length >= 2)) {
      address = this.activity.addressText.getText().toString().trim().split(",")[0];
      addressDetail = this.activity.addressText.getText().toString().trim().split(",")[1];
      intent.putExtra("address", address);
      intent.putExtra("addresdetail", addressDetail);
      intent.putExtra("province", this.activity.province);
      intent.putExtra("city", this.activity.city);
      intent.putExtra("dist", this.activity.district);
    }
    // "A,B" alone gives address "A" and detail "B"; "a,b--c" first gives "a" and "b--c", then this
    // split overwrites them with "a,b" and "c".
    if ((this.activity.addressText.getText().toString().trim().contains("--")) && (this.activity.addressText.getText().toString().trim().split("--").length >= 2)) {
      address = this.activity.addressText.getText().toString().trim().split("--")[0];
      addressDetail = this.activity.addressText.getText().toString().trim().split("--")[1];
      intent.putExtra("address", address);
      intent.putExtra("addresdetail", addressDetail);
      intent.putExtra("province", this.activity.province);
      intent.putExtra("city", this.activity.city);
      intent.putExtra("dist", this.activity.district);
    }
    this.activity.startActivity(intent);
  }
}
