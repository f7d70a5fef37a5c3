/*
 * Submit handler for the ShareDialog opened by OrderDetailNewClickListener: dismisses it, sends
 * {"orderid": ...} to DeliveryApi.putOrder and leaves the reply to SubmitNewOrderCallback.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.api.DeliveryApi;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitNewClickListener implements View.OnClickListener {
	final OrderDetailNewClickListener parent;

	SubmitNewClickListener(OrderDetailNewClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.shareDialog.dismiss();
		JSONObject parm = new JSONObject();
		try {
			// Reads the static AlearyOrderDetailActivityNew.currentOrder, which must be set before
			// this click.
			parm.put("orderid", AlearyOrderDetailActivityNew.currentOrder.orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().putOrder(parm.toString(), new SubmitNewOrderCallback(this));
	}
}
