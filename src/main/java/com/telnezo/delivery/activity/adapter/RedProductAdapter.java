/*
 * Lists products on promotion using the goods-selection row layout with the checkbox hidden. Each
 * row shows the image, the name, and the promotional and original prices, both formatted with
 * MoneyFormat.formatCents. The public products field is read on every call, so a caller may
 * reassign or change it and then notify the list.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.Categorythreeproducts.RedProduct;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品促销商品列表
 */
public class RedProductAdapter extends BaseAdapter {
	/**
	 * Not null after construction, because a null argument is replaced by an empty list.
	 */
	public List<RedProduct> products;
	private Context context;
	private DisplayImageOptions imageOptions;

	public RedProductAdapter(Context context, List<RedProduct> products) {
		this.context = context;
		this.products = products == null ? new ArrayList<RedProduct>() : products;
		// Images are cached in memory and on disk, with a placeholder shown while they load.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageOnLoading(R.drawable.image_zhanwei).build();
	}

	@Override
	public int getCount() {
		return products.size();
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
			convertView = View.inflate(context, R.layout.item_goods_select, null);
			// The checkbox is hidden only when a row is inflated; a recycled row from this list
			// has it hidden already.
			convertView.findViewById(R.id.goods_select_check).setVisibility(View.GONE);
		}
		RedProduct product = products.get(position);
		((TextView) convertView.findViewById(R.id.goods_select_name)).setText(product.getPname());
		((TextView) convertView.findViewById(R.id.goods_select_price)).setText("促销价￥"
				+ MoneyFormat.formatCents(product.getRedprice()) + "  原价￥" + MoneyFormat.formatCents(product.getPprice()));
		ImageLoader.getInstance().displayImage(product.getPimg(),
				(ImageView) convertView.findViewById(R.id.goods_select_img), imageOptions);
		return convertView;
	}
}
