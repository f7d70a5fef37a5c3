/*
 * Shows an order's products grouped by shop in an expandable list, and lets the user mark products
 * as picked while the status text reads "已接单" or "备货中". Picked state lives in shared preferences
 * under order id plus product id, where any non-empty value means picked. Rows and hasCheckedItems
 * read that key, and click handlers write it and call notifyDataSetChanged so every row redraws.
 * The first pick while the status reads "已接单" calls postDeliveryStatus("2"), whose success moves
 * the status to "備货中".
 */
package com.telnezo.delivery.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.AlearyOrderDetailActivity;
import com.telnezo.delivery.activity.AlearyOrderDetailActivityNew;
import com.telnezo.delivery.activity.ImageShower;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;

/**
 * 可编辑订单详情适配器
 */
@SuppressLint("ViewHolder")
public class EditableOrderDetailAdapter extends BaseExpandableListAdapter {
	/**
	 * Parallel to shoppingLists: group i's products are productGroups.get(i), and its shop header
	 * is shoppingLists.get(i).
	 */
	List<List<Products>> productGroups;
	private List<Shoppinglist> shoppingLists;
	Context context;
	Order order;
	private DisplayImageOptions imageOptions;

	// 构造方法
	public EditableOrderDetailAdapter(List<Shoppinglist> shoppingList, List<List<Products>> productGroups, Context context, Order order) {
		this.shoppingLists = shoppingList;
		this.productGroups = productGroups;
		this.context = context;
		this.order = order;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// Totals products across all groups; for example, groups of 2 and 3 products give
		// childCount 5.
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

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view;

		// Positions past the shop list get a plain dark filler view instead of a product row.
		if (groupPosition >= shoppingLists.size()) {
			view = new View(context);
			view.setBackgroundColor(Color.parseColor("#333333"));
		} else {
			view = View.inflate(context, R.layout.adapter_orderdetail_item_child, null);

			ImageView pimgIv = (ImageView) view.findViewById(R.id.pimg_img);
			TextView pnameTv = (TextView) view.findViewById(R.id.pname_tv);
			TextView pprice_tv = (TextView) view.findViewById(R.id.pprice_tv);
			TextView count_tv = (TextView) view.findViewById(R.id.count_tv);
			final CheckBox child_ck = (CheckBox) view.findViewById(R.id.content_statu_checkbox);
			View view_line = view.findViewById(R.id.view_line);

			// view_line is made visible only when there is more than one product group.
			if (productGroups.size() > 1) {
				view_line.setVisibility(View.VISIBLE);
			}

			// An empty or missing value means unpicked; for example, order "A1" with product "7"
			// uses the key "A17".
			String flg = (String) PrefsUtil.getPref(context, order.getOrderid() + productGroups.get(groupPosition).get(childPosition).getPid(), "");

			if (flg != null && !"".equals(flg)) {
				child_ck.setChecked(true);
			} else {
				child_ck.setChecked(false);
			}

			ImageLoader.getInstance().displayImage(productGroups.get(groupPosition).get(childPosition).getPimg(), pimgIv, imageOptions);

			pimgIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, ImageShower.class);
					intent.putExtra("imageurl", productGroups.get(groupPosition).get(childPosition).getPimg());
					intent.putExtra("productname", productGroups.get(groupPosition).get(childPosition).getPname());
					intent.putExtra("barcode", productGroups.get(groupPosition).get(childPosition).getSku().getBarcode());
					intent.putExtra("productprice", productGroups.get(groupPosition).get(childPosition).getPprice());
					intent.putExtra("shopname", productGroups.get(groupPosition).get(childPosition).getShopname());
					context.startActivity(intent);
				}
			});

			pnameTv.setText(productGroups.get(groupPosition).get(childPosition).getPname());
			Products pro = productGroups.get(groupPosition).get(childPosition);
			// Tag id "1" marks a discount. In that case discounttag.money must parse as an int,
			// and it is shown instead of the list price.
			if (pro.discounttag != null && "1".equals(pro.discounttag.tagid)) {// 折扣

				pprice_tv.setText(MoneyFormat.formatCents(Integer.parseInt(productGroups.get(groupPosition).get(childPosition).discounttag.money)));// 商品现价

			} else {

				pprice_tv.setText(MoneyFormat.formatCents(pro.getPprice())); // 商品原价
			}
			count_tv.setText("×" + productGroups.get(groupPosition).get(childPosition).getCount()); // 数量

			// Rows only get a click handler in these two statuses; in any other status, tapping a
			// row does nothing.
			if ("已接单".equals(statusView().getText()) || "备货中".equals(statusView().getText())) {// 订单状态为已接单和备货中时，下方商品可选

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The status is re-read on click because postDeliveryStatus may have
						// changed it since the row was built. An unchecked, visible box becomes
						// picked; otherwise the pick is cleared.
						if (!child_ck.isChecked() && child_ck.isShown() && ("已接单".equals(statusView().getText()) || "备货中".equals(statusView().getText()))) {
							if ("已接单".equals(statusView().getText())) {
								// The request is posted only while the text still reads "已接单".
								// Once it succeeds the text becomes "备货中", and later picks skip
								// the request.
								postDeliveryStatus("2");
							}
							PrefsUtil.putPref(context, order.getOrderid() + productGroups.get(groupPosition).get(childPosition).getPid(), "已取货");
							child_ck.setChecked(true);
						} else if ("已接单".equals(statusView().getText()) || "备货中".equals(statusView().getText())) {
							PrefsUtil.putPref(context, order.getOrderid() + productGroups.get(groupPosition).get(childPosition).getPid(), "");
							child_ck.setChecked(false);
						}
						// Redrawing lets the group header re-run hasCheckedItems and show the new
						// state.
						notifyDataSetChanged();
					}
				});

			}

		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int position;
		// Out-of-range group positions are clamped to the last group, so an empty productGroups
		// list indexes -1 and throws here.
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
		// Child lookups and getGroupSubtotal index productGroups with these positions, so
		// productGroups needs at least as many entries as shoppingLists.
		return shoppingLists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	private int checkedGroup = -1;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;

		if (groupPosition >= shoppingLists.size()) {
			view = new View(context);
			view.setBackgroundColor(Color.parseColor("#333333"));
		} else {
			view = View.inflate(context, R.layout.adapter_orderdetail_item, null);
			TextView shopNameTv = (TextView) view.findViewById(R.id.shopname_tv);
			TextView subtotalTv = (TextView) view.findViewById(R.id.subtotal_tv);
			view.setClickable(true);

			final CheckBox group_statu_checkbox = (CheckBox) view.findViewById(R.id.group_statu_checkbox);
			group_statu_checkbox.setVisibility(View.VISIBLE);
			// The header checkbox is checked when at least one product in the group is picked, not
			// only when all are.
			if (hasCheckedItems(groupPosition)) {
				group_statu_checkbox.setChecked(true);
			} else {
				group_statu_checkbox.setChecked(false);
			}

			// This value is captured once when the row is bound. The handler's else branch tests
			// this snapshot, while its first branch re-reads the live status.
			final String statu = statusView().getText().toString();

			if ("备货中".equals(statu) || "已接单".equals(statu)) {

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						List<Products> groups = productGroups.get(groupPosition);
						// An unchecked header picks every product in the group; a checked header
						// clears every product's pick.
						if (group_statu_checkbox.isShown() && !group_statu_checkbox.isChecked()) {
							if ("已接单".equals(statusView().getText())) {
								postDeliveryStatus("2");
							}
							for (Products product : groups) {
								PrefsUtil.putPref(context, order.getOrderid() + product.getPid(), "已取货");
								group_statu_checkbox.setChecked(true);
								group_statu_checkbox.setEnabled(false);
							}

						} else if ("备货中".equals(statu) || "已接单".equals(statu)) {
							for (Products product : groups) {

								PrefsUtil.putPref(context, order.getOrderid() + product.getPid(), "");
								group_statu_checkbox.setChecked(false);
							}

						}
						notifyDataSetChanged();
					}
				});

			} else {
				// Outside the two statuses, the header and its checkbox are disabled and get no
				// click handler.
				view.setEnabled(false);
				group_statu_checkbox.setEnabled(false);
			}

			shopNameTv.setText(shoppingLists.get(groupPosition).getShopname());
			// getGroupSubtotal returns the integer total as a decimal string, which is parsed back
			// to an int for formatting.
			subtotalTv.setText("￥" + MoneyFormat.formatCents(Integer.parseInt(getGroupSubtotal(groupPosition))));// 小计:商品分单小计;

		}

		return view;
	}

	/**
	 * Sums count times price over the group. For products with discount tag "1", it first
	 * overwrites their price with the discount money, so later getPprice calls also see it. An
	 * empty price counts as 0; for example, 3 at "250" plus 2 at "" gives "750".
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

	// 所在详情页(新版或旧版)的状态文字和操作按钮
	TextView statusView() {
		// Any context that is not an AlearyOrderDetailActivity reads
		// AlearyOrderDetailActivityNew's static views, so one of those activities must have set
		// its field before rows are bound.
		return context instanceof AlearyOrderDetailActivity ? AlearyOrderDetailActivity.orderStatusTv : AlearyOrderDetailActivityNew.orderStatusTv;
	}

	TextView actionView() {
		return context instanceof AlearyOrderDetailActivity ? AlearyOrderDetailActivity.actionButton : AlearyOrderDetailActivityNew.confirmButton;
	}

	// 发送更改订单状态的请求
	public void postDeliveryStatus(final String status) {
		JSONObject params = new JSONObject();
		try {
			params.put("orderid", order.orderid);
			params.put("deliveryStatus", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DeliveryApi.getInstance().modifyOrderState(params.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(context, "连接服务器失败!", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// On success, it updates the status text, the action button's text and visibility,
				// and prepareTv in the new activity. It also stores the current time under the
				// order id plus "qh".
				if (JsonUtils.isSuccess(arg0.result)) {
					Toast.makeText(context, "修改状态成功!", Toast.LENGTH_LONG).show();
					statusView().setText("备货中");
					actionView().setVisibility(View.VISIBLE);
					actionView().setText("完成备货");
					if (context instanceof AlearyOrderDetailActivityNew)
						((AlearyOrderDetailActivityNew) context).prepareTv.setVisibility(View.GONE);
					PrefsUtil.putPref(context, order.getOrderid() + "qh", System.currentTimeMillis() * 1l);

				} else {
					Toast.makeText(context, "修改状态失败!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	// 是否有选择的子条目
	public boolean hasCheckedItems(int groupPosition) {
		// Stops at the first product whose preference value is non-empty; an empty group returns
		// false.
		boolean isCheck = false;
		List<Products> pl = productGroups.get(groupPosition);
		for (Products p : pl) {
			String pid = p.getPid();
			String f = (String) PrefsUtil.getPref(context, order.getOrderid() + pid, "");
			if (f != null && !"".equals(f)) {
				isCheck = true;
				break;
			}
		}
		return isCheck;
	}

}
