/*
 * On click, builds a ShareMenuPopup and shows it on the activity's root view (R.id.activity_view)
 * with gravity value 80 and no offset. The popup gets an AlearyOrderNewWxShareListener that
 * carries this listener, the WeChat API handle and the order id, so its share choices can reach
 * the activity.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.ShareMenuPopup;
import com.tencent.mm.sdk.openapi.IWXAPI;

class AlearyOrderNewShareClickListener implements View.OnClickListener {
	private final IWXAPI wxApi;
	private final String orderId;
	final AlearyOrderDetailActivityNew outer;

	AlearyOrderNewShareClickListener(AlearyOrderDetailActivityNew activity,
			IWXAPI wxApi, String orderId) {
		this.outer = activity;
		this.wxApi = wxApi;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View view) {
		new ShareMenuPopup(this.outer.getApplicationContext(),
				new AlearyOrderNewWxShareListener(this, this.wxApi, this.orderId))
				.showAtLocation((View) this.outer.findViewById(R.id.activity_view), 80, 0, 0);
	}
}
