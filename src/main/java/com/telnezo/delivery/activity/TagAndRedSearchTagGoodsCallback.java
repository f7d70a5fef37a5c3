/*
 * Receives a tag-goods search response for one page and clears the activity's loading flag before
 * either outcome is handled. A failure toasts a network error, makes the refresh layout visible
 * and stops its spinner. A success is applied on the UI thread by SearchPageResponseTask, which
 * reads the activity and requested page from this callback.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TagAndRedSearchTagGoodsCallback extends RequestCallBack<String> {

    final TagAndRedSelectGoodsActivity activity;
    final int page;

    TagAndRedSearchTagGoodsCallback(TagAndRedSelectGoodsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loading = false;
        activity.showToast("获取商品数据失败，请检查网络状态或稍后再试");
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loading = false;
        activity.runOnUiThread(new SearchPageResponseTask(this, responseInfo));
    }
}
