/*
 * Handles a tap on a grid cell's button according to the product's sale state. It first refreshes
 * the adapter's limitCount and totalCount from preferences, both defaulting to 0. State "0" takes
 * the product off the shelf: if total minus limit is zero the low-stock dialog asks first,
 * otherwise the request is sent at once. State "1" with a count of "0" opens the detail screen
 * with the product in the intent; otherwise the product goes back on the shelf.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnezo.delivery.activity.GooddetailActivity;
import com.telnezo.delivery.activity.SearchGoodsActivity;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.PrefsUtil;

class ProductButtonClickListener implements View.OnClickListener {
	final com.telnezo.delivery.activity.adapter.ProductAdapter2 adapter;
	private final int position;

	ProductButtonClickListener(com.telnezo.delivery.activity.adapter.ProductAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		adapter.limitCount = (Integer) PrefsUtil.getPref(adapter.context,
				"limitcount", 0);
		adapter.totalCount = (Integer) PrefsUtil.getPref(adapter.context,
				"totalcount", 0);

		if (adapter.products.get(position).getSalestate()
				.equals("0")) {
			// Example: totalcount 5 and limitcount 5 give 0, so the dialog opens with 5 in its
			// text; totalcount 6 sends the request directly.
			int storeCount = adapter.totalCount - adapter.limitCount;
			if (storeCount == 0) {
				adapter.showLowStockDialog(position, adapter.totalCount.toString());
			} else {
				adapter.requestOffShelf(
						adapter.products.get(position).getPid(),
						adapter.products.get(position).getCount(),
						adapter.products.get(position).getPprice(), position);
			}
		} else if (adapter.products.get(position).getSalestate()
				.equals("1")) {
			if (adapter.products.get(position).getCount()
					.equals("0")) {
				// In a search screen, the page that holds this row is recorded first, at twelve
				// products per page, so position 25 gives page 25 / 12 + 1 = 3.
				if (adapter.context instanceof SearchGoodsActivity) {
					((SearchGoodsActivity) adapter.context)
							.setLoadedPage((position / 12 + 1));
				}
				NewOps.Product prod = adapter.products.get(position);
				Intent intent = new Intent(adapter.context,
						GooddetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("product", prod);
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			} else {
				adapter.requestOnShelf(
						adapter.products.get(position).getPid(),
						adapter.products.get(position).getPprice(),
						adapter.products.get(position).getCount(),
						adapter.products.get(position).getSku(), position);
			}
		}
	}
}
