/*
 * Adapter for a selectable grid of products, each cell showing image, name, price and a checkbox.
 * Callers may replace either of the two public list fields or add products. Every read goes
 * through products(), which first brings list, items and the private shown marker back to one
 * list, so each later call sees the same data. The adapter never calls notifyDataSetChanged
 * itself.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择的商品表格(添加到标签 / 单品促销)
 */
public class GoodsListAdapter extends BaseAdapter {
	// list与items是同一份数据: 调用方替换其中任一个后, 另一个随之更新
	public List<NewOps.Product> list;
	public List<NewOps.Product> items;
	/**
	 * Remembers which list was last handed out, so products() can tell which public field a caller
	 * reassigned.
	 */
	private List<NewOps.Product> shown;
	private Context context;
	private DisplayImageOptions imageOptions;

	public GoodsListAdapter(Context context, List<NewOps.Product> products) {
		this.context = context;
		// A null argument becomes an empty list. The given list is kept as it is, so later changes
		// to it also appear here.
		shown = list = items = products == null ? new ArrayList<NewOps.Product>() : products;
		// Images are cached in memory and on disk, with a placeholder shown while they load.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageOnLoading(R.drawable.image_zhanwei).build();
	}

	/**
	 * If items differs from shown, the caller reassigned items, and items wins; otherwise list is
	 * used, which also covers a reassigned list. If both were reassigned, items wins. Example:
	 * after adapter.items = newList, the next getCount sets list and shown to newList as well.
	 */
	private List<NewOps.Product> products() {
		if (items != shown)
			list = items;
		shown = items = list;
		return shown;
	}

	/**
	 * addList and addItems behave the same: both append to the current list after the resync and
	 * leave notifying the view to the caller.
	 */
	public void addList(List<NewOps.Product> products) {
		products().addAll(products);
	}

	public void addItems(List<NewOps.Product> products) {
		products().addAll(products);
	}

	@Override
	public int getCount() {
		return products().size();
	}

	@Override
	public Object getItem(int position) {
		return products().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_select, null);
		}
		// Every field is set again for each row, since a recycled view still shows the previous
		// product. The checkbox is ticked only when selectTag equals 1.
		NewOps.Product product = products().get(position);
		((TextView) convertView.findViewById(R.id.goods_select_name)).setText(product.getPname());
		((TextView) convertView.findViewById(R.id.goods_select_price)).setText("￥" + MoneyFormat.formatCentsText(product.getPprice()));
		((CheckBox) convertView.findViewById(R.id.goods_select_check)).setChecked(product.getSelectTag() == 1);
		ImageLoader.getInstance().displayImage(product.getPimg(),
				(ImageView) convertView.findViewById(R.id.goods_select_img), imageOptions);
		return convertView;
	}
}
