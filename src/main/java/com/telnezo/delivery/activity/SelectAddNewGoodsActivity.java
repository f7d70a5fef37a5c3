/*
 * Shows a chooser with three ways to add goods: searching, scanning a code or typing a code. Each
 * choice opens its screen and closes this one. Back, or any touch not handled by a child view,
 * also closes it without a transition animation.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SelectAddNewGoodsActivity extends BaseActivity {

    public void initData() {
    }

    public void initView() {
    }

    public void setListener() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_add_new_goods);
        // The annotated click handlers are bound here by xUtils injection, so this has to follow
        // setContentView.
        ViewUtils.inject(this);
    }

    @OnClick({2131362121})
    public void searchAddLinearLayout(View v) {
        startActivity(SearchGoodsActivity.class, true);
        finish();
    }

    @OnClick({2131362122})
    public void scannerCodeAdd(View v) {
        startActivity(MipcaActivityCapture.class);
        overridePendingTransition(0, 0);
        finish();
    }

    @OnClick({2131362123})
    public void insertCodeAdd(View v) {
        startActivity(InsertNumAddGoodsActivity.class, true);
        finish();
    }

    public void finsh(View v) {
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of key code 4, KEYCODE_BACK, is handled here; repeats and other
        // keys go to the default handling.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    protected void onResume() {
        super.onResume();
    }
}
