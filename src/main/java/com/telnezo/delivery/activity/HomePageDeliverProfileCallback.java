/*
 * Interprets the courier profile reply to set the home page's working or idle state. From a
 * success reply it takes the result object, stores the username on the activity and maps the
 * object to UserMessage with Gson. A start state of "0" shows the working views, resumes JPush and
 * attaches the loading-circle animation, then starts noorderJiShi if no popup is showing. Any
 * other start state, a non-success reply or a request failure restores the idle layout, where only
 * the start button is visible.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.model.UserMessage;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageDeliverProfileCallback extends RequestCallBack<String> {
    final HomePageActivity activity;

    HomePageDeliverProfileCallback(HomePageActivity homepageactivity) {
        super();
        activity = homepageactivity;
    }

    /**
     * A request failure falls back to the same idle layout as a non-success reply.
     */
    public void onFailure(HttpException httpexception, String s) {
        activity.startWork_btn.setVisibility(View.VISIBLE);
        activity.tv_work.setVisibility(View.GONE);
        activity.tv_work_text.setVisibility(View.GONE);
        activity.stopWork_btn.setVisibility(View.GONE);
        activity.hpage_allorder.setVisibility(View.GONE);
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        if (JsonUtils.isSuccess(responseinfo.result)) {
            JSONObject jsonobject;
            try {
                jsonobject = (new JSONObject(responseinfo.result)).optJSONObject("result");
            } catch (JSONException jsonexception) {
                jsonobject = null;
                jsonexception.printStackTrace();
            }
            activity.username = jsonobject.optString("username");
            jsonobject.optString("userimage");
            UserMessage user = (new Gson()).fromJson(jsonobject.toString(),
                    com.telnezo.delivery.model.UserMessage.class);
            // Calling equals on the literal avoids a null pointer when the start state is absent,
            // so a missing value counts as not working.
            if ("0".equals(user.getStartstate())) {
                activity.startWork_btn.setVisibility(View.GONE);
                activity.tv_work.setVisibility(View.VISIBLE);
                JPushInterface.resumePush(activity.getApplicationContext());
                // loadAnimation builds the animation from the resource, and setAnimation attaches
                // it to tv_work.
                activity.operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_loading_circle);
                activity.tv_work.setAnimation(activity.operatingAnim);
                activity.tv_work_text.setVisibility(View.VISIBLE);
                activity.stopWork_btn.setVisibility(View.VISIBLE);
                activity.hpage_allorder.setVisibility(View.VISIBLE);
                // stopWork_btn was just made VISIBLE, so in effect this only checks that no popup
                // is showing; noorderJiShi is skipped while a grab popup is up.
                if ((activity.mPopupWindow == null || !activity.mPopupWindow.isShowing()) &&
                        activity.stopWork_btn.getVisibility() == View.VISIBLE)
                    activity.noorderJiShi();
            } else {
                activity.startWork_btn.setVisibility(View.VISIBLE);
                activity.tv_work.setVisibility(View.GONE);
                activity.tv_work_text.setVisibility(View.GONE);
                activity.stopWork_btn.setVisibility(View.GONE);
                activity.hpage_allorder.setVisibility(View.GONE);
            }
        } else {
            activity.startWork_btn.setVisibility(View.VISIBLE);
            activity.tv_work.setVisibility(View.GONE);
            activity.tv_work_text.setVisibility(View.GONE);
            activity.stopWork_btn.setVisibility(View.GONE);
            activity.hpage_allorder.setVisibility(View.GONE);
        }
    }
}
