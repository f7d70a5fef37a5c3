/*
 * Holds shop name and subtotal views, plus the PoiAddressAdapter passed to its constructor.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class ShopGroupHolder {
  TextView shopNameView = null;
  TextView subtotalView = null;


  final PoiAddressAdapter outerAdapter;

  ShopGroupHolder(PoiAddressAdapter adapter) {
    this.outerAdapter = adapter;
  }
}
