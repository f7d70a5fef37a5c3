/*
 * Response callback for a profile request. When JsonUtils.isSuccess accepts the response, it
 * copies username from the result object into the activity's courierName.
 */
package com.telnezo.delivery.activity;

import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AlearyOrderNewProfileCallback extends RequestCallBack<String> {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewProfileCallback(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(HttpException error, String message) {
   }

   @Override
   public void onSuccess(ResponseInfo<String> info) {
      String result = info.result;
      if(JsonUtils.isSuccess(result)) {
         try {
            // Expects the response text to be a JSON object whose result member holds username; a
            // JSONException is only printed and leaves courierName unchanged.
            JSONObject resultObject = (new JSONObject(result)).optJSONObject("result");
            activity.courierName = resultObject.optString("username");
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }
}
