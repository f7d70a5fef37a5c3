/*
 * Handles the reply to an order status change, using the status string fixed at construction to
 * pick the screen update. Only status "3" with a successful result changes the screen: it
 * refreshes the product list, shows the delivering state, relabels the action button to finish
 * delivery and hides the dispatch text. An unsuccessful result shows a failure toast for any
 * status, and transport failures are ignored.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlearyOrderStatusCallback extends RequestCallBack<String> {
    final AlearyOrderDetailActivity activity;
    private final String status;

    AlearyOrderStatusCallback(AlearyOrderDetailActivity aleary, String str) {
        this.activity = aleary;
        this.status = str;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (JsonUtils.isSuccess(responseInfo.result)) {
            if ("3".equals(this.status)) {
                // The adapter may not be set yet, in which case the refresh is skipped.
                if (this.activity.productAdapter != null) {
                    this.activity.productAdapter.notifyDataSetChanged();
                }
                Toast.makeText(this.activity, "修改状态成功!", Toast.LENGTH_LONG).show();
                AlearyOrderDetailActivity.orderStatusTv.setText("配送中");
                AlearyOrderDetailActivity.actionButton.setText("完成配送");
                this.activity.dispatchTv.setVisibility(View.GONE);
            } else if ("4".equals(this.status)) {
                // nothing is done for status 4
            }
        } else {
            Toast.makeText(this.activity, "修改状态失败!", Toast.LENGTH_LONG).show();
        }
    }
}
