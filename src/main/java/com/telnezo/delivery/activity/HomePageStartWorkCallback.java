/*
 * Handles the start-work request and its reply. onStart swaps in a fresh loading dialog, which
 * both failure and success dismiss. A success reply switches to the working layout, resumes JPush,
 * reads an optional time into timeInt, then calls loadgetnoordersone and noorderJiShi. A refusal
 * reads status from the result object. Status "2" and "1" each show a toast and post a runnable on
 * mHandler2 after 1.5 s, "3" offers a customer service call, and any other value shows the
 * server's msg.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageStartWorkCallback extends RequestCallBack<String> {
    /**
     * Filled while parsing a refusal reply. They are fields, so one callback instance keeps the
     * values from its last reply.
     */
    private JSONObject resultJson;
    private String message;
    final HomePageActivity activity;

    HomePageStartWorkCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    public void onFailure(HttpException httpexception, String s) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        DialogUtils.showToast("连接服务器失败！");
    }

    public void onStart() {
        super.onStart();
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        activity.dialog = new LoadingDialog(activity);
        activity.dialog.show();
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        if (JsonUtils.isSuccess(responseinfo.result)) {
            activity.operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_loading_circle);
            activity.tv_work.setAnimation(activity.operatingAnim);
            Toast.makeText(activity, "开工成功", Toast.LENGTH_LONG).show();
            JPushInterface.resumePush(activity);
            activity.stopWork_btn.setVisibility(View.VISIBLE);
            activity.startWork_btn.setVisibility(View.GONE);
            activity.tv_work.setVisibility(View.VISIBLE);
            activity.tv_work_text.setVisibility(View.VISIBLE);
            activity.stopWork_btn.setVisibility(View.VISIBLE);
            activity.hpage_allorder.setVisibility(View.VISIBLE);
            try {
                JSONObject result = new JSONObject(responseinfo.result).optJSONObject("result");
                if (result != null) {
                    String time = result.optString("time");
                    // An empty or missing time leaves timeInt unchanged. For example, time "30"
                    // sets timeInt to 30, which the no-order poll reads as seconds.
                    if (!TextUtils.isEmpty(time)) {
                        activity.timeInt = Integer.parseInt(time);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both calls come after timeInt is updated, so they use the new period.
            activity.loadgetnoordersone();
            activity.noorderJiShi();
        } else {
            String responseStr = responseinfo.result;
            try {
                resultJson = new JSONObject(responseStr).optJSONObject("result");
                message = new JSONObject(responseStr).optString("msg");
                // status becomes an empty string when result is absent, which falls through to the
                // msg toast.
                activity.status = resultJson != null ? resultJson.optString("status") : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Calling equals on the literals means a null status simply reaches the last branch.
            if ("2".equals(activity.status)) {
                activity.toastShow("需要先设置提现账户才能开工哦，将自动跳转到设置提现账户页面");
                activity.mHandler2.postDelayed(activity.mRunnable2, 1500);
            } else if ("1".equals(activity.status)) {
                activity.toastShow("需要先实名认证才能开工哦，将自动跳转到实名认证页面");
                activity.mHandler2.postDelayed(activity.mRunnable3, 1500);
            } else if ("3".equals(activity.status)) {
                activity.callCustomService("亲,需要先通过客服认证后才能开工哦,现在拨打电话联系客服通过认证吧?");
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
