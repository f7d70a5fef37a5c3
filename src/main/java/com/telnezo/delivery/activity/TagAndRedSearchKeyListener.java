/*
 * On Enter in the search box, hides the soft keyboard and starts a search from page 1. The static
 * mode picks the request: mode 0 calls searchTagGoods with the activity's tagId, and mode 1 calls
 * searchGoods.
 */
package com.telnezo.delivery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnezo.delivery.util.ToastUtil;

class TagAndRedSearchKeyListener implements View.OnKeyListener {

    final TagAndRedSelectGoodsActivity activity;

    TagAndRedSearchKeyListener(TagAndRedSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //隐藏键盘
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Blank or whitespace-only input only shows a prompt toast; the check trims the text,
            // but the untrimmed text is what gets sent.
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
                ToastUtil.show("请输入搜索商品的名称");
            } else {
                // Resetting pageIndex to 1 restarts paging for the new query.
                activity.pageIndex = 1;
                if (TagAndRedSelectGoodsActivity.mode == 0) {
                    activity.searchTagGoods(activity.pageIndex, activity.searchEdit.getText().toString(), activity.tagId);
                } else if (TagAndRedSelectGoodsActivity.mode == 1) {
                    activity.searchGoods(activity.pageIndex, activity.searchEdit.getText().toString());
                }
            }
        }
        // Returning false leaves the key event unconsumed, so normal handling still runs.
        return false;
    }
}
