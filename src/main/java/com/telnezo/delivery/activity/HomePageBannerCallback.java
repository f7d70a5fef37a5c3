/*
 * Handles the home page banner reply. A success reply is parsed into the activity's banner bean,
 * and its first entry is shown in both title views. Any pending rotation on the activity's message
 * handler is then cancelled, and a new 30-second rotation is scheduled only when at least two
 * entries exist, so a single banner stays fixed.
 */
package com.telnezo.delivery.activity;

import android.os.Handler;

import com.google.gson.Gson;
import com.telnezo.delivery.model.BannerBean;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomePageBannerCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageBannerCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    public void onFailure(HttpException httpexception, String s) {

    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        String responseStr = responseinfo.result;
        // A non-success reply leaves the previous banner, its text and its rotation schedule
        // untouched.
        if (JsonUtils.isSuccess(responseStr)) {
            Gson gson = new Gson();
            activity.mBannerBean = gson.fromJson(responseStr, BannerBean.class);
            if (activity.mBannerBean.result != null && activity.mBannerBean.result.size() > 0) {
                activity.title_message1.setText(activity.mBannerBean.result.get(0).detail);
                activity.title_message2.setText(activity.mBannerBean.result.get(0).detail);
            }
            // Removing the pending runnable first stops repeated replies from stacking several
            // 30-second loops.
            if (activity.messageHandler != null)
                activity.messageHandler.removeCallbacks(activity.messgaeRunable);
            if (activity.mBannerBean.result != null && activity.mBannerBean.result.size() >= 2) {
                activity.messageHandler = new Handler();
                activity.messageHandler.postDelayed(activity.messgaeRunable, 30000);
            }

        }
    }
}
