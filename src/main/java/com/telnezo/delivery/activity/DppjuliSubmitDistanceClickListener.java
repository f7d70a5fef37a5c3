/*
 * Validates the delivery distance typed into distanceEdit and returns it to the caller. Empty
 * input or zero shows a toast and keeps the screen open. Any other value is put into the launching
 * intent as "juli" and returned with result code 200 before the activity finishes.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telnezo.delivery.util.DialogUtils;

class DppjuliSubmitDistanceClickListener
  implements View.OnClickListener
{
  final DppjuliActivity activity;

  DppjuliSubmitDistanceClickListener(DppjuliActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    String pei = this.activity.distanceEdit.getText().toString();
    if (TextUtils.isEmpty(pei)){
      DialogUtils.showToast("请填写您店铺提供配送的距离！！！");
    }
    else if (Integer.parseInt(pei) == 0){
      DialogUtils.showToast("配送的距离不能为0！！！");
    }
    else {
      Intent intent = this.activity.getIntent();
      intent.putExtra("juli", pei);
      // 200 is used as the result code here, not RESULT_OK (-1).
      this.activity.setResult(200, intent);
      this.activity.finish();

    }
  }
}
