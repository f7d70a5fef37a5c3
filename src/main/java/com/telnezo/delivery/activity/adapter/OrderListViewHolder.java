/*
 * View holder for the rows of OrderListAdapter: package-private view fields plus a final reference
 * to the adapter it was made for.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderListViewHolder {
	TextView freeView, statusView, countView, consigneeView, reservationView, addressView;
	TextView shopAddressView, shopNameView, distanceView, orderTimeView, deliveryDateView;
	TextView deliveryEndDateView, deliveryLabelView, ycView, commentView, moreView;
	ImageView payImage, reserveImage;

	final OrderListAdapter adapter;

	OrderListViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
