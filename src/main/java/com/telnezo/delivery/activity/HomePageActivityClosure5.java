package com.telnezo.delivery.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomePageActivityClosure5 extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageActivityClosure5(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ResponseInfo<String> arg0) {
    }

    public void onFailure(HttpException arg0, String arg1) {
    }
}
