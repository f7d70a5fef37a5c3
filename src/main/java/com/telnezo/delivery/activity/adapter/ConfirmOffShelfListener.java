/*
 * Handles the positive button of the off-shelf confirmation dialog. It reads the product at the
 * stored row position, asks the adapter to take it off the shelf, then closes the dialog.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.DialogInterface;

class ConfirmOffShelfListener implements DialogInterface.OnClickListener {
    final ProductAdapter productAdapter;
    private final int position;

    ConfirmOffShelfListener(ProductAdapter productAdapter, int position) {
        this.productAdapter = productAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        productAdapter.offShelf(productAdapter.products.get(position).getPid(),
                productAdapter.products.get(position).getCount(),
                productAdapter.products.get(position).getPprice(), position);
        dialog.dismiss();
    }
}
