/*
 * Handles the result of a profile save, where uploadType 1 is a name save and 0 is an avatar
 * upload, and the type picks the toast. When the response parses, it makes the name field
 * read-only again and reloads the profile through loadData. A name save also shows the edit icon
 * again and hides the keyboard. A network failure only shows a toast.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.KeyboardUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PersonalInfoModifyProfileCallback extends RequestCallBack<String> {

    final PersonalInfo activity;

    // 0 上传头像, 1 保存姓名
    private final int uploadType;

    PersonalInfoModifyProfileCallback(PersonalInfo personalInfo, int i) {
        this.activity = personalInfo;
        this.uploadType = i;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (this.uploadType == 1) {
            this.activity.toastShow("保存姓名失败,请您检查网络连接或稍后再试");
        } else if (this.uploadType == 0) {
            this.activity.toastShow("上传头像失败,请您检查网络连接或稍后再试");
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // A null result means the save did not succeed; nothing changes, so a name edit stays
        // open.
        String data = JsonUtils.parseResult(responseInfo.result, this.activity);
        if (data != null) {
            if (this.uploadType == 1) {
                this.activity.toastShow("保存姓名成功");
                this.activity.nameBiIcon.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(this.activity.userName, this.activity);
            } else if (this.uploadType == 0) {
                this.activity.toastShow("上传头像成功");
            }
            // Runs for both types, so an avatar upload also ends any name edit in progress.
            this.activity.userName.setFocusable(false);
            this.activity.userName.setFocusableInTouchMode(false);
            this.activity.userName.clearFocus();
            this.activity.userName.setCursorVisible(false);
            // Fetches the profile again so the screen shows the server's stored values.
            this.activity.loadData();
        }
    }
}
