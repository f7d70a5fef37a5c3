/*
 * Lets the courier cancel the order shown by the detail activity. A click opens a
 * CancelOrderDialog and keeps the activity's pendingPosition in step with the checked reason
 * button. Confirming sends cancelid, orderid and comment as JSON through
 * DeliveryApi.cancelDelivererOrder. The order comes from the activity's static currentOrder. If
 * JsonUtils.isSuccess accepts the response, a toast is shown and the activity is finished;
 * otherwise a failure toast is shown.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CancelOrderDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AlearyOrderNewCancelClickListener implements View.OnClickListener {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewCancelClickListener(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      final CancelOrderDialog dialog = new CancelOrderDialog(activity);
      dialog.show();
      // The third reason is preselected and pendingPosition is set by hand because the change
      // listener is attached only afterwards, so this setChecked call does not reach it;
      // confirming without touching the group then sends cancelid 3.
      dialog.reasonRadio3.setChecked(true);
      activity.pendingPosition = 3;
      // Map the checked reason to its cancel id
      dialog.reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checked id that matches none of the four buttons leaves pendingPosition at its
            // previous value.
            if(dialog.reasonRadio1.getId() == checkedId) {
               activity.pendingPosition = 1;
            } else if(dialog.reasonRadio2.getId() == checkedId) {
               activity.pendingPosition = 2;
            } else if(dialog.reasonRadio3.getId() == checkedId) {
               activity.pendingPosition = 3;
            } else if(dialog.reasonRadio4.getId() == checkedId) {
               activity.pendingPosition = 4;
            }

         }
      });
      dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Read the comment the user entered before confirming
            String comment = dialog.reasonInput.getText().toString();
            if(dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }

            JSONObject params = new JSONObject();

            try {
               // Example: choosing the second radio button and typing a note sends cancelid 2, the
               // current order's orderid and that note as the comment.
               params.put("cancelid", activity.pendingPosition);
               params.put("orderid", AlearyOrderDetailActivityNew.currentOrder.orderid);
               params.put("comment", comment);
            } catch (JSONException e) {
               e.printStackTrace();
            }

            DeliveryApi api = DeliveryApi.getInstance();
            String body = params.toString();
            RequestCallBack<String> callBack = new RequestCallBack<String>() {
               @Override
               public void onFailure(HttpException error, String message) {
               }

               @Override
               public void onSuccess(ResponseInfo<String> info) {
                  // The raw response text decides the outcome; on success the activity is
                  // finished, closing the detail screen of the cancelled order.
                  if(JsonUtils.isSuccess(info.result)) {
                     Toast.makeText(activity, "取消订单成功~!!", Toast.LENGTH_LONG).show();
                     if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                     }

                     activity.finish();
                  } else {
                     if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                     }
                     Toast.makeText(activity, "取消订单失败~!!", Toast.LENGTH_LONG).show();
                  }

               }
            };
            // The outcome is handled only in callBack, and its onFailure does nothing, so after a
            // network failure the screen stays open with no message.
            api.cancelDelivererOrder(body, callBack);
         }
      });
   }
}
