/*
 * Confirm-button handler for the low-stock dialog. On click it reads the product at the stored
 * position, sends an off-shelf request through the adapter, and then dismisses the dialog.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.DialogInterface;

class OffShelfConfirmListener implements DialogInterface.OnClickListener {
	final com.telnezo.delivery.activity.adapter.ProductAdapter2 adapter;
	private final int position;

	OffShelfConfirmListener(com.telnezo.delivery.activity.adapter.ProductAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.requestOffShelf(
				adapter.products.get(position).getPid(),
				adapter.products.get(position).getCount(),
				adapter.products.get(position).getPprice(), position);
		dialog.dismiss();
	}
}
