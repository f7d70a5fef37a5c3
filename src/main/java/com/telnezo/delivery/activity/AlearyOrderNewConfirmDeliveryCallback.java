/*
 * Handles the reply to the confirm-delivery request sent from AlearyOrderDetailActivityNew.
 * onStart must run first: it creates the activity's loading dialog and starts its animation, and
 * both onFailure and onSuccess dismiss and stop that same dialog. A success reply marks the order
 * finished in the activity's static views, hides the confirm and cancel buttons and the bottom
 * bar, and stores the amount. Any other reply builds a VerifyCodeFailDialog and leaves the views
 * unchanged.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.VerifyCodeFailDialog;
import com.telnezo.delivery.customView.VerifyCodeSuccessDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlearyOrderNewConfirmDeliveryCallback extends RequestCallBack<String> {

	final AlearyOrderDetailActivityNew outer;

	AlearyOrderNewConfirmDeliveryCallback(
			AlearyOrderDetailActivityNew activity) {
		super();
		this.outer = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {

		Toast.makeText(this.outer, "连接服务器失败~", Toast.LENGTH_LONG).show();
		outer.loadingDialog.dismiss();
		outer.loadingDialog.stopAnimation();
	}

	@Override
	public void onStart() {
		this.outer.loadingDialog = new VerifyCodeSuccessDialog(
				this.outer);
		this.outer.loadingDialog.startAnimation();
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.outer.loadingDialog.dismiss();
		this.outer.loadingDialog.stopAnimation();
		if (JsonUtils.isSuccess(responseInfo.result)) {
			AlearyOrderDetailActivityNew.orderStatusTv.setText("已完成");
			AlearyOrderDetailActivityNew.confirmButton.setVisibility(View.GONE);
			AlearyOrderDetailActivityNew.cancelButton.setVisibility(View.GONE);
			this.outer.findViewById(R.id.bottom_ll).setVisibility(View.GONE);

			// Saves the order total under the key orderid + "je" as "¥" followed by
			// formatCentsText of the cart total; the balance callbacks build their key from
			// orderid + "je" as well.
			PrefsUtil
					.putPref(
							this.outer.getApplicationContext(),
							AlearyOrderDetailActivityNew.currentOrder.orderid
									+ "je",
							"¥"
									+ MoneyFormat
											.formatCentsText(AlearyOrderDetailActivityNew.currentOrder.cart
													.getTotal()));
		} else {
			new VerifyCodeFailDialog(this.outer);
		}
	}
}
