/*
 * Handles the reply to the stop-work request sent while the home screen is torn down. When
 * JsonUtils reports success, it tells the user, stops push delivery, puts HomePageActivity's views
 * into the stopped state, clears pending work and ends the process. A failed request, or a reply
 * that is not a success, changes nothing.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomePageDestroyStopWorkCallback extends RequestCallBack<String> {
    /**
     * The home screen whose view fields, handler, runnable and popup the success path resets.
     */
    final HomePageActivity activity;

    HomePageDestroyStopWorkCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    /**
     * Left empty, so a network failure leaves the screen in its working state and the process
     * running.
     */
    public void onFailure(HttpException httpexception, String s) {

    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (JsonUtils.isSuccess(responseinfo.result)) {
            Toast.makeText(activity, "收工成功", Toast.LENGTH_LONG).show();
            JPushInterface.stopPush(activity.getApplicationContext());
            activity.startWork_btn.setVisibility(View.VISIBLE);
            activity.tv_work.setVisibility(View.GONE);
            activity.tv_work.clearAnimation();
            activity.tv_work_text.setVisibility(View.GONE);
            activity.stopWork_btn.setVisibility(View.GONE);
            activity.hpage_allorder.setVisibility(View.GONE);
            activity.qiangdan_work.setVisibility(View.GONE);
            activity.qiangdan_work1.setVisibility(View.GONE);
            // The handler may not exist yet; removing its runnable keeps it from firing after the
            // views were reset.
            if (activity.noordersoneHandler != null)
                activity.noordersoneHandler.removeCallbacks(activity.noordersoneRunnable);
            activity.closePop();
            // Status 0, after all cleanup above; leavingHomeStopsWorkAndExits traps this call and
            // checks the status.
            System.exit(0);
        }
    }
}
