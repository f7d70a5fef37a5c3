/*
 * Decides what a row's shelf button does. Each click reloads limitcount and totalcount from
 * preferences into the adapter, where the shelf callbacks later read totalCount. An on-shelf
 * product at the limit asks for confirmation first, and one below or above the limit goes straight
 * off. An off-shelf product goes straight on.
 */
package com.telnezo.delivery.activity.adapter;

import android.view.View;

import com.telnezo.delivery.util.PrefsUtil;

class ProductClickListener implements View.OnClickListener {
    final ProductAdapter productAdapter;
    private final int position;

    ProductClickListener(ProductAdapter productAdapter, int position) {
        this.productAdapter = productAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 获取sharePreference里面的数据
        productAdapter.limitCount = (Integer) PrefsUtil.getPref(productAdapter.context, "limitcount", 0);
        productAdapter.totalCount = (Integer) PrefsUtil.getPref(productAdapter.context, "totalcount", 0);
        if (productAdapter.products.get(position).getSalestate().equals("0")) { // 下架商品
            // 已上架数量等于上限时，需要确认继续下架
            if (productAdapter.totalCount != null && productAdapter.totalCount.equals(productAdapter.limitCount)) {
                productAdapter.showOffShelfDialog(position, productAdapter.totalCount.toString());
            } else {
                productAdapter.offShelf(productAdapter.products.get(position).getPid(),
                        productAdapter.products.get(position).getCount(),
                        productAdapter.products.get(position).getPprice(), position);
            }
        } else if (productAdapter.products.get(position).getSalestate().equals("1")) {
            // 上架商品即可
            productAdapter.onShelf(productAdapter.products.get(position).getPid(),
                    productAdapter.products.get(position).getPprice(),
                    productAdapter.products.get(position).getCount(),
                    productAdapter.products.get(position).getSku(), position);
        }
    }
}
