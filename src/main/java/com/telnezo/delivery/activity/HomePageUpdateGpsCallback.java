/*
 * Callback for the GPS update request that leaves both outcomes empty. The request's reply is
 * never read, and nothing on the page changes whether the update succeeds or fails.
 */
package com.telnezo.delivery.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomePageUpdateGpsCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageUpdateGpsCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    public void onFailure(HttpException httpexception, String s) {

    }

    public void onSuccess(ResponseInfo<String> responseinfo) {

    }
}
