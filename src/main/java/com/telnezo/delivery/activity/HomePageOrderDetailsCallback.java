/*
 * From a success reply, maps the result field to an Order with Gson and stores it as notifyOrder.
 * It then opens the order popup through alertloadJpushDataPop, but only when no popup is showing
 * and stopWork_btn is visible.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.google.gson.Gson;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageOrderDetailsCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageOrderDetailsCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    public void onFailure(HttpException httpexception, String s) {

    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (JsonUtils.isSuccess(responseinfo.result)) {
            Gson gson = new Gson();
            JSONObject jsonobject = null;
            try {
                jsonobject = new JSONObject(responseinfo.result);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            // optString turns the nested result object back into JSON text, which Gson then maps.
            String s = jsonobject.optString("result");
            Order order = gson.fromJson(s, com.telnezo.delivery.model.Order.class);
            activity.notifyOrder = order;
            // stopWork_btn is made VISIBLE by the start-work success path and the working-profile
            // path, so no order popup appears in the idle layout.
            if ((activity.mPopupWindow == null || !activity.mPopupWindow.isShowing()) &&
                    activity.stopWork_btn.getVisibility() == View.VISIBLE)
                activity.alertloadJpushDataPop();
        }
    }
}
