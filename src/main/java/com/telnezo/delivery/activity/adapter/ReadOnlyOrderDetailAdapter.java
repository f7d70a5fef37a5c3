/*
 * Shows an order's products grouped by shop in an expandable list with no way to change them.
 * Child checkboxes are hidden, and the only click handler is on the product image, which opens
 * ImageShower with the product's details. Group headers show the shop name and a subtotal from
 * getGroupSubtotal. Like the child rows, the subtotal prices discounted products by their discount
 * money.
 */
package com.telnezo.delivery.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.ImageShower;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 只读订单详情适配器
 */
@SuppressLint("ViewHolder")
public class ReadOnlyOrderDetailAdapter extends BaseExpandableListAdapter {
	/**
	 * Indexed in parallel with shoppingLists: group i's header comes from shoppingLists and its
	 * products from productGroups.get(i).
	 */
	List<List<Products>> productGroups;
	private List<Shoppinglist> shoppingLists;
	Context context;
	private Order order;
	private DisplayImageOptions imageOptions;

	// 构造方法
	public ReadOnlyOrderDetailAdapter(List<Shoppinglist> shoppingList, List<List<Products>> productGroups, Context context, Order order) {
		this.shoppingLists = shoppingList;
		this.productGroups = productGroups;
		this.context = context;
		this.order = order;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// childCount ends as the total number of products across all groups.
		childCount = 0;
		for (int i = 0; i < productGroups.size(); i++) {
			List<Products> pl = productGroups.get(i);
			for (int j = 0; j < pl.size(); j++) {
				childCount++;
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return productGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view;

		// Positions past productGroups get an empty plain View rather than a product row.
		if (groupPosition >= productGroups.size()) {
			view = new View(context);
		} else {
			view = View.inflate(context, R.layout.adapter_orderdetail_item_child, null);

			ImageView pimgIv = (ImageView) view.findViewById(R.id.pimg_img);
			TextView pnameTv = (TextView) view.findViewById(R.id.pname_tv);
			TextView pprice_tv = (TextView) view.findViewById(R.id.pprice_tv);
			TextView count_tv = (TextView) view.findViewById(R.id.count_tv);
			CheckBox child_ck = (CheckBox) view.findViewById(R.id.content_statu_checkbox);
			View view_line = view.findViewById(R.id.view_line);
			// view_line is made visible only when there is more than one product group.
			if (productGroups.size() > 1) {
				view_line.setVisibility(View.VISIBLE);
			}

			pimgIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, ImageShower.class);
					intent.putExtra("imageurl", productGroups.get(groupPosition).get(childPosition).getPimg());
					intent.putExtra("productname", productGroups.get(groupPosition).get(childPosition).getPname());
					// getSku() must be non-null for the image click to work, since its barcode is
					// read without a check.
					intent.putExtra("barcode", productGroups.get(groupPosition).get(childPosition).getSku().getBarcode());
					intent.putExtra("productprice", productGroups.get(groupPosition).get(childPosition).getPprice());
					intent.putExtra("shopname", productGroups.get(groupPosition).get(childPosition).getShopname());
					context.startActivity(intent);
				}
			});

			// INVISIBLE hides the checkbox while still reserving its space in the row.
			child_ck.setVisibility(View.INVISIBLE);

			ImageLoader.getInstance().displayImage(productGroups.get(groupPosition).get(childPosition).getPimg(), pimgIv, imageOptions);

			pnameTv.setText(productGroups.get(groupPosition).get(childPosition).getPname());
			Products pro = productGroups.get(groupPosition).get(childPosition);
			// Tag id "1" marks a discount; its money string must parse as an int, and it replaces
			// the list price on screen.
			if (pro.discounttag != null && "1".equals(pro.discounttag.tagid)) {// 折扣

				pprice_tv.setText(MoneyFormat.formatCents(Integer.parseInt(productGroups.get(groupPosition).get(childPosition).discounttag.money)));// 商品现价

			} else {

				pprice_tv.setText(MoneyFormat.formatCents(pro.getPprice())); // 商品原价
			}
			count_tv.setText("×" + productGroups.get(groupPosition).get(childPosition).getCount()); // 数量
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int position;
		// Positions beyond the last group reuse the last group's size; an empty productGroups list
		// would index -1 and throw.
		if (groupPosition >= productGroups.size()) {
			position = productGroups.size() - 1;
		} else {
			position = groupPosition;
		}
		return productGroups.get(position).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shoppingLists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from shoppingLists, while views and subtotals index productGroups,
		// so the two lists need matching lengths.
		return shoppingLists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	private int checkedGroup = -1;

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;

		// Same cutoff as getChildView: group positions past productGroups get an empty View.
		if (groupPosition >= productGroups.size()) {
			view = new View(context);
		} else {
			view = View.inflate(context, R.layout.adapter_orderdetail_item, null);
			TextView shopNameTv = (TextView) view.findViewById(R.id.shopname_tv);
			TextView subtotalTv = (TextView) view.findViewById(R.id.subtotal_tv);
			shopNameTv.setText(shoppingLists.get(groupPosition).getShopname());
			// The subtotal string is parsed back into an int before MoneyFormat.formatCents
			// formats it.
			subtotalTv.setText("￥" + MoneyFormat.formatCents(Integer.parseInt(getGroupSubtotal(groupPosition))));// 小计:商品分单小计;
			view.setClickable(true);
		}
		return view;
	}

	/**
	 * Each discounted product's price is overwritten with its discount money, which changes the
	 * shared Products object for any later reader. Empty prices count as 0, so 2 at "300" plus 1
	 * at "" yields "600".
	 */
	public String getGroupSubtotal(int groupPosition) {
		List<Products> pl = productGroups.get(groupPosition);
		int price = 0;
		for (int j = 0; j < pl.size(); j++) {
			Products pro = pl.get(j);

			if (pro.discounttag != null && "1".equals(pro.discounttag.tagid)) {
				pro.setPprice(pro.discounttag.money);
			}

			int count = pro.getCount();
			price += count * Integer.parseInt("".equals(pro.getPprice()) ? "0" : pro.getPprice());
		}
		return price + "";
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private int selectedChild = 0;
	public int childCount = 0;

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
