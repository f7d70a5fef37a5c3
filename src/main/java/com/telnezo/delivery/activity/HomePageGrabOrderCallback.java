/*
 * Tracks the grab-order request. onStart replaces any showing loading dialog with a new one, and
 * both failure and success dismiss it. On success the code shows a toast and speaks a
 * confirmation, closes the popup, hides both grab views and calls loadNewgetdeliveryorders1(1).
 * Otherwise it shows and speaks the server's msg field and closes the popup.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageGrabOrderCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageGrabOrderCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    public void onFailure(HttpException httpexception, String s) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
    }

    public void onStart() {
        super.onStart();
        // Dismissing the old dialog first keeps only one loading dialog alive, the one held in
        // activity.dialog.
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        activity.dialog = new LoadingDialog(activity);
        activity.dialog.show();
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        if (JsonUtils.isSuccess(responseinfo.result)) {
            Toast.makeText(activity, "抢单成功", Toast.LENGTH_LONG).show();
            activity.closePop();
            activity.qiangdan_work.setVisibility(View.GONE);
            activity.qiangdan_work1.setVisibility(View.GONE);
            activity.initSynthesizerPlayer("抢单成功");
            activity.loadNewgetdeliveryorders1(1);
        } else {
            // msg stays empty when the body is not JSON or lacks msg, because getString throws
            // JSONException and the catch only logs it; the toast and the speech then carry an
            // empty string.
            String msg = "";
            JSONObject obj = null;
            try {
                obj = new JSONObject(responseinfo.result);
                msg = obj.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(activity, msg, 300).show();
            activity.closePop();
            activity.initSynthesizerPlayer(msg);
        }
    }
}
