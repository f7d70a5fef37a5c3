/*
 * Applies one page of the delivery-order reply to the home page's pull-to-refresh list. The
 * requested page is fixed when the callback is built, while the activity's pageno is a shared
 * cursor that this callback advances and HomePageOrderListRefreshListener resets or reads.
 */
package com.telnezo.delivery.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.telnezo.delivery.activity.adapter.OrderListAdapter;
import com.telnezo.delivery.model.Newgetdeliveryorders1;
import com.telnezo.delivery.model.Order;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageDeliveryOrdersCallback extends RequestCallBack<String> {
    final HomePageActivity activity;
    private final int page;

    HomePageDeliveryOrdersCallback(HomePageActivity activity, int i) {
        this.activity = activity;
        this.page = i;
    }

    public void onSuccess(ResponseInfo<String> arg0) {
        String result = arg0.result;
        JSONObject jsonObject = null;
        Newgetdeliveryorders1 warpResult;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (jsonObject != null) {
            // A succ of "0" marks success, and the whole body is then mapped by Gson.
            if ("0".equals(jsonObject.optString("succ"))) {
                warpResult = new Gson().fromJson(result, Newgetdeliveryorders1.class);
                List<Order> orders = warpResult.result;
                // Page 1 builds a new adapter, which drops any earlier pages.
                if (page == 1) {
                    this.activity.adapter = new OrderListAdapter(this.activity, orders);
                    this.activity.orderlist_lv.setAdapter(this.activity.adapter);
                } else if (orders == null || orders.size() == 0) {
                    Toast.makeText(this.activity, "没有更多的数据", Toast.LENGTH_LONG).show();
                    this.activity.orderlist_lv.onRefreshComplete();
                    return;
                } else {
                    this.activity.adapter.addOrders(orders);
                    this.activity.adapter.notifyDataSetChanged();
                }
                // After page 1 loads, pageno becomes 2, so the next pull-up requests page 2.
                this.activity.pageno++;
                this.activity.orderlist_lv.onRefreshComplete();
            } else if (arg0.result.contains("帐号被锁定")) {
                Toast.makeText(this.activity, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                this.activity.orderlist_lv.onRefreshComplete();
            } else if (!result.contains("您还没有抢过订单") || this.activity.pageno != 1) {
                Toast.makeText(this.activity, "亲,您还没有更多的数据!", 400).show();
                this.activity.orderlist_lv.onRefreshComplete();
            } else {
                this.activity.adapter.clearOrders();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.adapter.noOrders = true;
                Toast.makeText(this.activity, "亲,您还没有更多的数据!", 400).show();
                this.activity.orderlist_lv.onRefreshComplete();
            }
        }
    }

    /**
     * A network failure only stops the refresh spinner and leaves pageno unchanged.
     */
    public void onFailure(HttpException arg0, String arg1) {
        this.activity.orderlist_lv.onRefreshComplete();
    }
}
