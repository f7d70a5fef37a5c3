/*
 * Caches the views of one category row so CategoryGoodsAdapter can rebind a recycled row without
 * looking its views up again.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.delivery.customView.MyGridView;

class CategoryGoodsViewHolder {
  TextView titleView;
  TextView codeView;
  MyGridView gridView;
  RelativeLayout headRow;
  final CategoryGoodsAdapter adapter;

  CategoryGoodsViewHolder(CategoryGoodsAdapter adapter) {
    this.adapter = adapter;
  }
}
