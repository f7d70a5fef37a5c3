/*
 * When Enter is pressed, ends editing of the stock field: it hides the keyboard, takes away focus
 * and the cursor, and shows the edit icon again. It returns false, so the key event still goes on
 * to the field.
 */
package com.telnezo.delivery.activity;

import android.view.KeyEvent;
import android.view.View;

import com.telnezo.delivery.util.KeyboardUtil;

class GooddetailStockEnterKeyListener implements View.OnKeyListener {
    final GooddetailActivity activity;

    GooddetailStockEnterKeyListener(GooddetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 回车键收起键盘并结束库存编辑
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            KeyboardUtil.hideKeyboard(this.activity.goodkucunTextViewEditText, this.activity);
            this.activity.goodkucunTextViewEditText.setFocusable(false);
            this.activity.goodkucunTextViewEditText.setFocusableInTouchMode(false);
            this.activity.goodkucunTextViewEditText.clearFocus();
            this.activity.goodkucunTextViewEditText.setCursorVisible(false);
            this.activity.editGoodkuchunBiImageView.setVisibility(View.VISIBLE);
        }

        return false;
    }
}
