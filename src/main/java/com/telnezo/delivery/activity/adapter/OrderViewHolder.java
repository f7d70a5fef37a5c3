/*
 * View holder for the rows of OrderListAdapter2: package-private text and image view fields plus a
 * final reference to the adapter it was made for.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	TextView feeView, statusView, totalView, userNameView, payTypeView, addressView;
	TextView shopAddressView, shopNameView, distanceView, usedTimeView, finishDateView;
	TextView deliveryDateView, deliveryEndDateView, deliveryLabelView, dateSeparatorView;
	TextView commentLabelView, commentView;
	ImageView cashOnDeliveryImage, reservationImage;

	final OrderListAdapter2 adapter;

	OrderViewHolder(OrderListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
