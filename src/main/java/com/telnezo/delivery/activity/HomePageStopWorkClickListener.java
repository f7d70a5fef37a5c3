/*
 * Handles the stop-work button by asking for confirmation through DialogUtils and then sending
 * {"value":1} to DeliveryApi.queryStartState. A LoadingDialog kept in the activity's shared dialog
 * field is shown while the request runs and dismissed on success or failure. On success, push
 * delivery stops, the start button returns, the work indicators and order views are hidden, the
 * queued noordersone callback is cancelled and the popup closes. On a rejection, the reply text
 * decides which toast is shown.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 收工的点击事件
class HomePageStopWorkClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageStopWorkClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DialogUtils.showDialogWithListener(this.activity, "收工后将不能听到新的订单，但不影响您完成配送中的订单", new DialogInterface.OnClickListener() {

            // 收工确定按钮
            public void onClick(DialogInterface dialog, int which) {
                // Close the confirmation first so it is not left behind the loading dialog.
                dialog.dismiss();
                JSONObject json = new JSONObject();
                try {
                    json.put("value", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DeliveryApi.getInstance().queryStartState(json.toString(), new RequestCallBack<String>() {
                    public void onStart() {
                        super.onStart();
                        // Dismiss any loading dialog still showing before the field is
                        // overwritten, since the old one could not be closed afterwards.
                        if (activity.dialog != null && activity.dialog.isShowing()) {
                            activity.dialog.dismiss();
                        }
                        activity.dialog = new LoadingDialog(activity);
                        activity.dialog.show();
                    }

                    public void onSuccess(ResponseInfo<String> success) {
                        JSONObject jsonObject;
                        if (activity.dialog != null && activity.dialog.isShowing()) {
                            activity.dialog.dismiss();
                        }
                        if (JsonUtils.isSuccess(success.result)) {
                            Toast.makeText(activity, "收工成功", Toast.LENGTH_LONG).show();
                            // Stopping JPush means no further pushed messages reach the app once
                            // work ends.
                            JPushInterface.stopPush(activity.getApplicationContext());
                            activity.startWork_btn.setVisibility(View.VISIBLE);
                            activity.tv_work.setVisibility(View.GONE);
                            // clearAnimation cancels any animation attached to tv_work as it is
                            // hidden.
                            activity.tv_work.clearAnimation();
                            activity.tv_work_text.setVisibility(View.GONE);
                            activity.stopWork_btn.setVisibility(View.GONE);
                            activity.hpage_allorder.setVisibility(View.GONE);
                            activity.qiangdan_work.setVisibility(View.GONE);
                            activity.qiangdan_work1.setVisibility(View.GONE);
                            // The handler may not exist yet; when it does, its queued
                            // noordersoneRunnable is removed so it cannot fire after stopping.
                            if (activity.noordersoneHandler != null) {
                                activity.noordersoneHandler.removeCallbacks(activity.noordersoneRunnable);
                            }
                            activity.closePop();

                        } else {
                            try {
                                jsonObject = new JSONObject(success.result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparsable body falls back to an empty object, so
                                // optString("msg") yields an empty toast instead of throwing.
                                jsonObject = new JSONObject();
                            }
                            // The unfinished-orders reply gets a fixed message, while every other
                            // rejection, a locked account included, shows the server's msg.
                            if (success.result.contains("您还有未完成订单")) {
                                Toast.makeText(activity, "亲,您还有未完成订单哦,完成后才能收工哦!", Toast.LENGTH_LONG).show();
                            } else if (success.result.contains("帐号被锁定")) {
                                Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    public void onFailure(HttpException error, String msg) {
                        if (activity.dialog != null && activity.dialog.isShowing()) {
                            activity.dialog.dismiss();
                        }
                        DialogUtils.showToast("连接服务器失败！");
                    }

                });

            }
        }, "收工", "继续听单");
    }
}
