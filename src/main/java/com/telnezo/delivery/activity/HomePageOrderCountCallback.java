/*
 * Reads today's grabbed-order count and earnings from a successful reply's result object and
 * writes them into two pairs of home page labels. Non-success replies and network failures leave
 * the labels as they were.
 */
package com.telnezo.delivery.activity;

import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageOrderCountCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageOrderCountCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ResponseInfo<String> arg0) {
        String result = arg0.result;
        if (JsonUtils.isSuccess(result)) {
            try {
                JSONObject resultObj = new JSONObject(result).optJSONObject("result");
                // optString gives an empty string for a missing key, so a missing count or amount
                // shows as blank rather than failing.
                String orderid = resultObj.optString("countorderid");
                String money = resultObj.optString("earnings");
                // The same values go to both the _tv and _tv_home labels so the two views stay in
                // step.
                this.activity.todaycapedno_tv.setText("今日抢单" + orderid + "单");
                this.activity.todayincome_tv.setText(MoneyFormat.formatCentsText(money));
                this.activity.todaycapedno_tv_home.setText("今日抢单" + orderid + "单");
                this.activity.todayincome_tv_home.setText(MoneyFormat.formatCentsText(money));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
    }
}
