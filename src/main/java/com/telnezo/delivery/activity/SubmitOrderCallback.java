/*
 * Handles the putOrder reply for AlearyOrderDetailActivity, reached through
 * parent.parent.activity. onStart swaps any showing shareDialog for a new LoadingDialog, and both
 * onFailure and onSuccess dismiss it. Failure toasts a fixed retry message; success toasts the
 * server's msg and finishes the activity only when JsonUtils.isSuccess accepts the reply.
 */
package com.telnezo.delivery.activity;

import android.widget.Toast;

import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderCallback extends RequestCallBack<String> 
{
		/**
		 * Set from the reply's msg; if the reply is not valid JSON it keeps its prior value, which
		 * is null on first use.
		 */
		private String message;
		final SubmitClickListener parent;

		SubmitOrderCallback(SubmitClickListener parent) {
			this.parent = parent;
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			Toast.makeText(parent.parent.activity.getApplicationContext(), "放单失败，请稍后重试", Toast.LENGTH_LONG).show();
			if (parent.parent.activity.shareDialog != null && parent.parent.activity.shareDialog.isShowing()) {
				parent.parent.activity.shareDialog.dismiss();
			}
			
		}
		@Override
		public void onStart() {
			if (parent.parent.activity.shareDialog != null && parent.parent.activity.shareDialog.isShowing()) {
				parent.parent.activity.shareDialog.dismiss();
			}
			// Here shareDialog holds the loading indicator, while loadingDialog holds the
			// ShareDialog that SubmitClickListener already dismissed.
			parent.parent.activity.shareDialog = new LoadingDialog(parent.parent.activity);
			parent.parent.activity.shareDialog.show();
			super.onStart();
		}
		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			if (parent.parent.activity.shareDialog != null && parent.parent.activity.shareDialog.isShowing()) {
				parent.parent.activity.shareDialog.dismiss();
			}
			String result = arg0.result;
			try {
				JSONObject obj = new JSONObject(result);
				message = obj.optString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (JsonUtils.isSuccess(result)) {
				Toast.makeText(parent.parent.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
				parent.parent.activity.finish();
			} else {
				Toast.makeText(parent.parent.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
			
		}
		
		
		
	}
