/*
 * Receives the nearby-orders reply and keeps only the first order of its result array, but only
 * when the server reports success and does not say there are no nearby orders. That order is
 * stored in the activity's notifyOrder, and the order popup is opened through
 * alertloadJpushDataPop unless one is already showing. Failures and empty arrays change nothing.
 */
package com.telnezo.delivery.activity;

import com.google.gson.Gson;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomePageNearbyOrderCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageNearbyOrderCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(ResponseInfo<String> jpushResult) {
        if (JsonUtils.isSuccess(jpushResult.result) && !jpushResult.result.contains("附近暂时没有订")) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jpushResult.result);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            // The result field is read as text and parsed again as a JSON array; a malformed array
            // prints the error and returns.
            String jResult = jsonObject.optString("result");
            Gson gson = new Gson();
            JSONObject orderObject;
            try {
                JSONArray ordersArray = new JSONArray(jResult);
                if (ordersArray == null || ordersArray.length() == 0) {
                    return;
                }
                // 只取第一个订单
                orderObject = ordersArray.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            this.activity.notifyOrder = gson.fromJson(orderObject.toString(), Order.class);
            // While a popup is visible no second one is opened, but notifyOrder is still replaced.
            if (this.activity.mPopupWindow == null || !this.activity.mPopupWindow.isShowing()) {
                this.activity.alertloadJpushDataPop();
            }
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
    }
}
