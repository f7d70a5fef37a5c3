/*
 * Opens the notice editor for result with request code 3. The current notice text is trimmed and
 * passed as the "dpgg_tv" extra, or an empty string is passed when the text is the not-set
 * placeholder, so the editor never starts with placeholder text.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

class DpgliNoticeClickListener implements View.OnClickListener {
  final DpgliActivity activity;
  
  DpgliNoticeClickListener(DpgliActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, DpdpggActivity.class);
    intent.putExtra("dpgg_tv",
        "未设置".equals(this.activity.noticeText.getText().toString().trim()) ? "" : this.activity.noticeText.getText().toString().trim());
    this.activity.startActivityForResult(intent, 3);
  }
}
