/*
 * Sends the cancel request when the dialog's confirm button is clicked. It closes the dialog,
 * builds a JSON body from the selected reason, the current order id and the comment text, then
 * passes it to DeliveryApi with a CancelOrderCallback.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CancelOrderDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderConfirmListener implements View.OnClickListener {
    final AlearyOrderCancelClickListener parent;
    private final CancelOrderDialog dialog;
    private final String comment;

    CancelOrderConfirmListener(AlearyOrderCancelClickListener parent, CancelOrderDialog cancelOrderDialog, String str) {
        this.parent = parent;
        this.dialog = cancelOrderDialog;
        this.comment = str;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        JSONObject params = new JSONObject();
        try {
            // selectedOption is set to 3 when the dialog opens, matching the preselected reason.
            params.put("cancelid", this.parent.activity.selectedOption);
            params.put("orderid", AlearyOrderDetailActivity.currentOrder.orderid);
            params.put("comment", this.comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeliveryApi.getInstance().cancelDelivererOrder(params.toString(), new CancelOrderCallback(this, this.dialog));
    }
}
