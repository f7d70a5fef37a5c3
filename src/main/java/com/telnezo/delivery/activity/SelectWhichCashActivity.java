/*
 * Shows a bottom action sheet with three choices as soon as the activity is created: withdraw cash
 * to WeChat, withdraw to a bank card, or cancel. Each button gets a listener built around this
 * activity. The dialog is pinned to the bottom of the screen and stretched to full screen width
 * before it is shown.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.AnimatedDialog;
import com.telnezo.delivery.customView.TakePhotoDialogBuilder;
import com.lidroid.xutils.ViewUtils;

public class SelectWhichCashActivity extends BaseActivity {
    /**
     * Set from getIntent() in onCreate and null before that.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_take_photo);
        ViewUtils.inject(this);
        this.intent = getIntent();
        TakePhotoDialogBuilder actionSheetBuilder = new TakePhotoDialogBuilder(this);
        actionSheetBuilder.setTakePhotoButton("提现至微信", new SelectWhichCashWechatClickListener(this));
        actionSheetBuilder.setLocalButton("提现至银行卡", new SelectWhichCashBankCardClickListener(this));
        actionSheetBuilder.setCancelButton("取消", new SelectWhichCashCancelClickListener(this));
        AnimatedDialog actionSheetDialog = actionSheetBuilder.create();
        // The window is adjusted after create() and before showWithAnimation(), so the sheet first
        // appears already at the bottom and at full width.
        Window localWindow = actionSheetDialog.getWindow();
        localWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = getScreenWidth();
        localWindow.setAttributes(localLayoutParams);
        // A cancelable dialog can also be dismissed with the back key, not only with the cancel
        // button.
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.showWithAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Takes a View so that its signature fits an android:onClick handler in a layout.
     */
    public void finsh(View view) {
        finish();
    }
}
