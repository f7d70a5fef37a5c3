/*
 * Callback for the registration-id upload whose success and failure handlers are both empty, so
 * the reply is ignored and the home page stays the same either way.
 */
package com.telnezo.delivery.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomePageUploadRegIdCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageUploadRegIdCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ResponseInfo<String> arg0) {
    }

    public void onFailure(HttpException arg0, String arg1) {
    }
}
