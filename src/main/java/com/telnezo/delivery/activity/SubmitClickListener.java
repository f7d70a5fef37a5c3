/*
 * Submit handler for the ShareDialog opened by OrderDetailClickListener: dismisses that dialog
 * from loadingDialog, sends {"orderid": ...} to DeliveryApi.putOrder and leaves the reply to
 * SubmitOrderCallback.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.api.DeliveryApi;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitClickListener implements View.OnClickListener {
		final OrderDetailClickListener parent;

		SubmitClickListener(OrderDetailClickListener parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(View v) {
			parent.activity.loadingDialog.dismiss();
			JSONObject parm = new JSONObject();
			try {
				// Reads the static AlearyOrderDetailActivity.currentOrder, which must be set
				// before this click.
				parm.put("orderid", AlearyOrderDetailActivity.currentOrder.orderid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DeliveryApi.getInstance().putOrder(parm.toString(), new SubmitOrderCallback(this));;
		}
	}
