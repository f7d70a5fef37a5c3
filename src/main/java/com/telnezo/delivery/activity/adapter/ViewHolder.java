/*
 * Holds one product row's views, looked up once when the row is inflated and reused when the list
 * recycles the row.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final ProductAdapter productAdapter;
    ImageView productImage;
    TextView productName;
    TextView productPrice;
    TextView stockCount;
    Button actionButton;

    ViewHolder(ProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }
}
