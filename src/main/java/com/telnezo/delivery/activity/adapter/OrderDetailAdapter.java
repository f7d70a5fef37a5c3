/*
 * Feeds an expandable order detail list in which each group is a shop from shops, and its children
 * are the products at the same index in productGroups. Group headers show the shop name and a
 * subtotal computed by calculateGroupTotal. Child rows show the product image, name, price and
 * quantity, and tapping the image opens ImageShower with that product's details. Both kinds of row
 * are inflated fresh on every call rather than reusing convertView. Product images load through
 * Universal Image Loader with memory and disk caching.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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

public class OrderDetailAdapter extends BaseExpandableListAdapter {
	/**
	 * Group i here pairs with productGroups.get(i), and the group count comes from this list.
	 */
	private List<Shoppinglist> shops;

	List<List<Products>> productGroups;

	Context context;
	private DisplayImageOptions imageOptions;
	private Order order;
	private int selectedGroup = -1;
	public int selectedPosition = 0;
	private int lastChildIndex = 0;


	public OrderDetailAdapter(List<Shoppinglist> shops,
			List<List<Products>> productGroups, Context context, Order order) {
		this.shops = shops;
		this.productGroups = productGroups;
		this.context = context;
		this.order = order;
				imageOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true).build();
		selectedPosition = 0;
	}

	/**
	 * Returns the sum of count times unit price over the group's products, as a decimal string. A
	 * product whose discount tag id is "1" first has its pprice overwritten with the discount
	 * money, so the product object itself changes and later getPprice calls see the discounted
	 * price. An empty price counts as 0: a count of 2 at "150" plus a count of 1 at "" gives
	 * "300".
	 */
	public String calculateGroupTotal(int groupPosition) {
		List<Products> products = productGroups.get(groupPosition);
		int total = 0;
		for (int j = 0; j < products.size(); j++) {
			Products p = products.get(j);
			if (p.discounttag != null && "1".equals(p.discounttag.tagid)) {
				p.setPprice(p.discounttag.money);
			}
			int count = p.getCount();
			total += count
					* Integer.parseInt("".equals(p.getPprice()) ? "0"
							: p.getPprice());
		}

		return total + "";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return productGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		// A group index past the end of productGroups gets an empty placeholder view instead of a
		// product row.
		if(groupPosition>=productGroups.size()){
			view = new View(context);
		}else{
			view = View.inflate(context, R.layout.adapter_orderdetail_item_child_shop,
					null);

			ImageView pimgImageView = (ImageView) view
					.findViewById(R.id.pimg_img);
			TextView pNameTextView = (TextView) view
					.findViewById(R.id.pname_tv);
			TextView pPriceTextView = (TextView) view
					.findViewById(R.id.pprice_tv);
			TextView countTextView = (TextView) view
					.findViewById(R.id.count_tv);
			View divider = view.findViewById(R.id.view_line);
			// The divider is made visible only when there are two or more shop groups.
			if (productGroups.size() > 1) {
				divider.setVisibility(View.VISIBLE);
			}

			// 设置商品图片
			ImageLoader.getInstance().displayImage(
					productGroups
					.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
					.get(childPosition).getPimg(), pimgImageView,
					imageOptions);
			// The listener captures groupPosition and childPosition and reads the product again at
			// click time, so it sees productGroups as it is then. It starts ImageShower with the
			// image URL, name, barcode, price and shop name as extras.
			pimgImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageShower.class);
					intent.putExtra(
							"imageurl",
							productGroups
									.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
									.get(childPosition).getPimg());
					intent.putExtra(
							"productname",
							productGroups
							.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
							.get(childPosition).getPname());
					intent.putExtra(
							"barcode",
							productGroups
							.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
							.get(childPosition).getSku().getBarcode());
					intent.putExtra(
							"productprice",
							productGroups
							.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
							.get(childPosition).getPprice());
					intent.putExtra(
							"shopname",
							productGroups
							.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
							.get(childPosition).getShopname());
					context.startActivity(intent);
					
				}
			});

			pNameTextView.setText(productGroups
					.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
					.get(childPosition).getPname());
			Products p = productGroups
					.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition).get(childPosition);
			// A discount tag id of "1" shows the tag's money as the price. Otherwise pprice is
			// shown, which calculateGroupTotal may already have replaced with that same money.
			if (p.discounttag != null && "1".equals(p.discounttag.tagid)) {
				pPriceTextView
						.setText(MoneyFormat.formatCents(Integer
								.parseInt(productGroups
										.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
										.get(childPosition).discounttag.money)));
			} else {
				pPriceTextView.setText(MoneyFormat.formatCents(p.getPprice()));

			}
			int count = productGroups.get(groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition)
					.get(childPosition).getCount();
			// The quantity is shown with a multiplication sign, for example ×3.
			String count_str = "×" + count;
			countTextView.setText(count_str);
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A position past the last group is clamped to the last one. productGroups must be
		// non-empty, because clamping an empty list gives index -1.
		groupPosition = groupPosition>=productGroups.size()?productGroups.size()-1:groupPosition;
		return productGroups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shops.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return shops.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		View view = null;
		// A position past the end of shops yields a hidden, empty view.
		if(groupPosition>=shops.size()){
			view = new View(context);
			view.setVisibility(View.GONE);
		}else{
			view  = View.inflate(context, R.layout.adapter_orderdetail_item_shop,
					null);

			TextView shopnameTextView = (TextView) view
					.findViewById(R.id.shopname_tv);
			TextView subtotleTextView = (TextView) view
					.findViewById(R.id.subtotal_tv);

			// A clickable header handles its own taps, which keeps them from reaching the list's
			// expand and collapse handling.
			view.setClickable(true);
			shopnameTextView.setText(shops.get(groupPosition).getShopname());
			// The subtotal is recomputed on every bind. The string from calculateGroupTotal is
			// parsed back to an int, formatted by MoneyFormat.formatCents and prefixed with ￥, so
			// "300" becomes ￥ followed by the formatted 300.
			String subtotal = "￥"
					+ MoneyFormat.formatCents(Integer
							.parseInt(calculateGroupTotal(groupPosition)));
			subtotleTextView.setText(subtotal);
		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
