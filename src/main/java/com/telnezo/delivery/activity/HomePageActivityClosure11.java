package com.telnezo.delivery.activity;

import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomePageActivityClosure11 extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageActivityClosure11(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    public void onFailure(HttpException httpexception, String s) {

    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (JsonUtils.isSuccess(responseinfo.result)) {
            Toast.makeText(activity, "收工成功", 1).show();
            System.exit(0);
            JPushInterface.stopPush(activity.getApplicationContext());
            activity.startWork_btn.setVisibility(0);
            activity.tv_work.setVisibility(8);
            activity.tv_work.clearAnimation();
            activity.tv_work_text.setVisibility(8);
            activity.stopWork_btn.setVisibility(8);
            activity.hpage_allorder.setVisibility(8);
            activity.qiangdan_work.setVisibility(8);
            activity.qiangdan_work1.setVisibility(8);
            if (activity.noordersoneHandler != null)
                activity.noordersoneHandler.removeCallbacks(activity.noordersoneRunnable);
            activity.closePop();
        }
    }
}
