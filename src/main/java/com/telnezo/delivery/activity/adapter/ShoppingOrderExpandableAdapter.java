/*
 * Drives the order-detail expandable list: each group is a shop from shopList, and its children
 * are the products at the same index in productLists. Group rows show the shop name and a subtotal
 * from calculateSubtotal. Child rows show image, name, unit price and count, and tapping the image
 * opens ImageShower with the product's details. Both row types inflate a new view on every call,
 * and any group index past the end of either list gets a blank View. Prices are integer strings
 * passed to MoneyFormat.formatCents.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
 * 订单详情页面
 *
 */
public class ShoppingOrderExpandableAdapter extends BaseExpandableListAdapter {
	private int groupSelection = -1;
	private List<Shoppinglist> shopList;// 商家
	List<List<Products>> productLists;// 所有商品
	Context context;
	private Order order;
	/**
	 * Total number of products across all groups, computed once in the constructor; later changes
	 * to productLists do not update it.
	 */
	public int totalCount = 0;
	/**
	 * Image options shared by every child row, caching in memory and on disc.
	 */
	private DisplayImageOptions options;
	private int pendingCount = 0;

	public ShoppingOrderExpandableAdapter(List<Shoppinglist> shopList,
										  List<List<Products>> productLists, Context context, Order order) {
		this.shopList = shopList;
		this.productLists = productLists;
		this.context = context;
		this.order = order;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
		totalCount = 0;
		// Adds one per product; for example, lists of sizes 2 and 3 give totalCount 5.
		for (int i = 0; i < productLists.size(); i++) {
			List<Products> p = productLists.get(i);
			for (int j = 0; j < p.size(); j++) {
				totalCount += 1;
			}
		}

	}

	/**
	 * Sums price times count for one group as integers and returns the sum as a string. A product
	 * whose discounttag has tagid "1" first has its pprice overwritten with the discount money, so
	 * later reads of getPprice see the discounted value. An empty price counts as 0. For example,
	 * prices "300" ×2 and "" ×1 give 600 + 0 = "600".
	 */
	public String calculateSubtotal(int groupPosition) {
		List<Products> products = productLists.get(groupPosition);
		int subtotal = 0;
		for (int i = 0; i < products.size(); i++) {
			Products product = products.get(i);
			if (product.discounttag!=null&&"1".equals(product.discounttag.tagid)) {
				product.setPprice(product.discounttag.money);
			}
			int count = product.getCount();
			subtotal += Integer.parseInt("".equals(product.getPprice()) ? "0"
					: product.getPprice())
					* count;
		}
		return subtotal + "";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return productLists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 final boolean isLastChild, View convertView, ViewGroup parent) {
		// 组下标越界时返回空视图
		if (groupPosition >= shopList.size() || groupPosition >= productLists.size()) {
			convertView = new View(context);
			return convertView;
		}
		// A new layout is inflated on every call; the incoming convertView is not reused.
		convertView = View.inflate(context,
				R.layout.adapter_orderdetail_item_child, null);

		ImageView productIDTextView = (ImageView) convertView
				.findViewById(R.id.pimg_img);
		TextView chanpinmingchengtv = (TextView) convertView
				.findViewById(R.id.pname_tv);
		TextView danjiatv = (TextView) convertView
				.findViewById(R.id.pprice_tv);
		TextView tv_number = (TextView) convertView
				.findViewById(R.id.count_tv);
		CheckBox checkBoxTextView = (CheckBox) convertView
				.findViewById(R.id.content_statu_checkbox);

		View view = convertView.findViewById(R.id.view_line);
		// The divider is made visible only when there is more than one group; otherwise it keeps
		// the layout's own visibility.
		if (productLists.size() > 1) {
			view.setVisibility(View.VISIBLE);
		}
		// The handler reads productLists at tap time through the captured indices and passes the
		// product's image url, name, barcode, price and shop name as extras.
		productIDTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageShower.class);
				intent.putExtra("imageurl",
						productLists.get(groupPosition).get(childPosition)
								.getPimg());
				intent.putExtra("productname",
						productLists.get(groupPosition).get(childPosition)
								.getPname());
				intent.putExtra("barcode",
						productLists.get(groupPosition).get(childPosition)
								.getSku().getBarcode());
				intent.putExtra("productprice",
						productLists.get(groupPosition).get(childPosition)
								.getPprice());
				intent.putExtra("shopname",
						productLists.get(groupPosition).get(childPosition)
								.getShopname());
				context.startActivity(intent);
			}
		});

		// The selection checkbox is always hidden on this screen.
		checkBoxTextView.setVisibility(View.INVISIBLE);

		// 为填充的布局设置属性
		ImageLoader.getInstance().displayImage(
				productLists.get(groupPosition).get(childPosition).getPimg(),
				productIDTextView, options);
		chanpinmingchengtv.setText(productLists.get(groupPosition).get(
				childPosition).getPname());
		Products products=productLists.get(groupPosition).get(childPosition);
		// Discounted products show the discount money parsed as an int, and others pass the raw
		// pprice string. calculateSubtotal may already have copied money into pprice, so both
		// paths can show the same value.
		if (products.discounttag!=null&&"1".equals(products.discounttag.tagid)) {
			danjiatv.setText(MoneyFormat.formatCents(Integer.parseInt(productLists.get(groupPosition).get(
					childPosition).discounttag.money)));
		} else {
			danjiatv.setText(MoneyFormat.formatCents(productLists.get(groupPosition).get(
					childPosition).getPprice()));
		}
		tv_number.setText("×"
				+ productLists.get(groupPosition).get(childPosition).getCount());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An index past the end is clamped to the last group, so the last shop's product count is
		// returned.
		if (groupPosition >= productLists.size()) {
			groupPosition = productLists.size() - 1;
		}
		return productLists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shopList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The group count follows shopList alone; getGroupView and getChildView return blank views
		// for any group without a matching productLists entry.
		return shopList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
							 View convertView, ViewGroup parent) {

		// 组下标越界时返回空视图
		if (groupPosition >= shopList.size() || groupPosition >= productLists.size()) {
			convertView = new View(context);
			return convertView;
		}
		convertView = View.inflate(context, R.layout.adapter_orderdetail_item_home,
				null);

		TextView shop_name = (TextView) convertView
				.findViewById(R.id.shopname_tv);
		TextView subtotal_tv = (TextView) convertView
				.findViewById(R.id.subtotal_tv);

		// The empty listener makes the group row handle its own taps, which then do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 为填充布局填充数据
		shop_name.setText(shopList.get(groupPosition).getShopname());

		// Recomputed on every bind, which also rewrites the prices of discounted products in this
		// group as a side effect.
		String subtotal = calculateSubtotal(groupPosition);
		subtotal_tv.setText("￥" + MoneyFormat.formatCents(Integer.parseInt(subtotal)));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
