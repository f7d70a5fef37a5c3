package com.telnezo.delivery.customView;

import android.view.View;

/**
 * 按钮点击接口
 */
public interface OnViewClickListener {
    /**
     * view被点击
     *
     * @param view 按钮
     */
    void onViewClick(View view);
}
