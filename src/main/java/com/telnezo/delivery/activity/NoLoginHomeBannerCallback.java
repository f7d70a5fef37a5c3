/*
 * Loads banner notices for the not-logged-in home screen. A success response is stored on the
 * activity, the first notice's detail is shown, and the rotation runnable is started to run 10
 * seconds later. A failure changes nothing.
 */
package com.telnezo.delivery.activity;

import android.os.Handler;

import com.google.gson.Gson;
import com.telnezo.delivery.model.BannerBean;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NoLoginHomeBannerCallback extends RequestCallBack<String> {
    NoLoginHomeBannerCallback(final No_loginHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        if (JsonUtils.isSuccess(json)) {
            Gson gson = new Gson();
            activity.bannerData = gson.fromJson(json, BannerBean.class);
            if (!activity.bannerData.result.isEmpty()) {
                activity.titleMessageText
                        .setText(activity.bannerData.result.get(0).detail);
            }
            if (activity.handler != null) {
                // Pending runs are removed from the old handler before it is replaced, so loading
                // banners again does not leave a second rotation loop running.
                activity.handler.removeCallbacks(activity.bannerRunnable);
            }
            activity.handler = new Handler();
            // 10 * 1000 milliseconds is 10 seconds before the second notice takes the place of the
            // first.
            activity.handler.postDelayed(activity.bannerRunnable,
                    10 * 1000);
        }

    }

    final No_loginHomeActivity activity;
}
