/*
 * Backs a price-editing list in which each row shows a product name and an EditText with its
 * price. The price is displayed with MoneyFormat.formatCentsText, and every edit is converted back
 * to cents and written into that product object in place, so the caller's list holds the edited
 * prices. Each EditText gets one TextWatcher when its row is first inflated. The product it writes
 * to travels in the view's tag and is swapped each time the row is rebound.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.MoneyFormat;

import java.math.BigDecimal;
import java.util.List;

/**
 * 批量改价列表: 每行商品名和可直接修改的价格(元), 改动以分写回商品
 */
public class ProductListAdapter extends BaseAdapter {
	private List<NewOps.Product> products;
	private Context context;

	public ProductListAdapter(Context context, List<NewOps.Product> products) {
		this.context = context;
		// The list is kept by reference and may be null, in which case getCount reports 0.
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_price, null);
			final EditText priceEdit = (EditText) convertView.findViewById(R.id.goods_price_edit);
			// Added only once per inflated row; a recycled row keeps the same watcher, and only
			// its tag changes.
			priceEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// A null tag means the row is being rebound, so that text change is not
					// written to any product.
					NewOps.Product product = (NewOps.Product) priceEdit.getTag();
					if (product != null)
						product.setPprice(toCents(s.toString()));
				}
			});
		}
		NewOps.Product product = products.get(position);
		EditText priceEdit = (EditText) convertView.findViewById(R.id.goods_price_edit);
		((TextView) convertView.findViewById(R.id.goods_price_name)).setText(product.getPname());
		// Clearing the tag before setText stops the watcher from writing the new row's price into
		// the previous product. The tag is set only after the text is in place.
		priceEdit.setTag(null);
		priceEdit.setText(MoneyFormat.formatCentsText(product.getPprice()));
		priceEdit.setTag(product);
		return convertView;
	}

	// 元 -> 分; 空或无效时为"0"
	private static String toCents(String yuan) {
		try {
			return String.valueOf(new BigDecimal(yuan.trim()).movePointRight(2).intValue());
		} catch (NumberFormatException e) {
			return "0";
		}
	}
}
