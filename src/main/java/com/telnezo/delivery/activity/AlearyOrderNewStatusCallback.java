/*
 * Handles the reply to a status-change request, using the status code it was built with to pick
 * the update. A failed request is ignored. A success reply for status "3" refreshes the product
 * list, shows a success toast, sets the status text to "配送中", relabels the confirm button "完成配送"
 * and hides the dispatch and prepare hints; status "4" and other codes change nothing. A
 * non-success reply shows a failure toast whatever the status.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlearyOrderNewStatusCallback extends RequestCallBack<String> {
	private final String status;

	final AlearyOrderDetailActivityNew outer;

	AlearyOrderNewStatusCallback(
			AlearyOrderDetailActivityNew activity,
			String status) {
		super();
		this.outer = activity;
		this.status = status;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (JsonUtils.isSuccess(responseInfo.result)) {
			if ("3".equals(status)) {
				// The list refresh is skipped while productAdapter is still null.
				if (this.outer.productAdapter != null) {
					this.outer.productAdapter.notifyDataSetChanged();
				}
				Toast.makeText(this.outer, "修改状态成功!", Toast.LENGTH_LONG).show();
				AlearyOrderDetailActivityNew.orderStatusTv
						.setText("配送中");
				AlearyOrderDetailActivityNew.confirmButton
						.setText("完成配送");
				outer.dispatchHintTv.setVisibility(View.GONE);
				this.outer.prepareTv.setVisibility(View.GONE);
			} else if ("4".equals(status)) {
			}

		} else {
			Toast.makeText(this.outer, "修改状态失败!", Toast.LENGTH_LONG).show();
		}
	}
}
