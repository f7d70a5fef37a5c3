/*
 * Shows one order received through the Intent "order" extra and lets the courier grab it. initView
 * binds the views. Most of them sit in a header view that is placed above an expandable product
 * list. initData fills the views from the order: delivery window, payment labels, first shop,
 * receiver, and one product group per shopping list. setListener sends the order id to grabOrder.
 * The click listeners for navigation and dialling read the order field at click time, so they
 * depend on initData having assigned it.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ReadOnlyOrderDetailAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PhoneUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CanOrderDetailActivityNew extends BaseActivity {

	/**
	 * Inflated layout added as the list header; most detail views are looked up inside it rather
	 * than in the activity layout.
	 */
	View headerView;

	Order order;

	private TextView orderTimeTv;
	private TextView orderNumberTv;

	private TextView shopNameTv;
	private TextView shopAddressTv;
	TextView shopPhoneTv;

	private TextView usernameTv;

	private TextView addressTv;
	private TextView receiverPhoneTv;

	private TextView customerPaymentTv;
	private TextView deliveryDateTv;
	private TextView ycTv, deliveryEndDateTv;
	private TextView distanceTv;

	private ExpandableListView productsListView;
	private TextView routeTv;
	private TextView routeQhTv;
	private TextView systemRewardTv;
	private TextView reservationTv;

	ReadOnlyOrderDetailAdapter productAdapter;

	/**
	 * Static field, so it holds the header view of the most recently initialized instance and can
	 * be reached without an instance reference.
	 */
	public static TextView orderStatusTv;

	public static TextView grabButton;
	
	public String flag;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_can_order_detail_new);
		headerView = View.inflate(this, R.layout.include_keqiangdetail, null);
		deliveryDateTv = (TextView) headerView
				.findViewById(R.id.deliverydate_tv);
		ycTv = (TextView) headerView.findViewById(R.id.yc);
		deliveryEndDateTv = (TextView) headerView
				.findViewById(R.id.deliveryenddate_tv);
		distanceTv = (TextView) headerView.findViewById(R.id.juli_tv);
		tv_header_text.setText("订单详情");
		customerPaymentTv = (TextView) headerView
				.findViewById(R.id.gukezf_tv_free);
		systemRewardTv = (TextView) headerView.findViewById(R.id.xtjiangli);
		orderStatusTv = (TextView) headerView.findViewById(R.id.order_status_tv);
		routeQhTv = (TextView) headerView.findViewById(R.id.luxian_tv_qh);
		routeTv = (TextView) headerView.findViewById(R.id.luxian_tv);
		reservationTv = (TextView) headerView.findViewById(R.id.yuyuedaofu_tv);
		routeQhTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 导航取货
				Intent i = new Intent(CanOrderDetailActivityNew.this,
						RouteActivity.class);
				// Pickup navigation passes only a destination: the GPS of the first shopping
				// list's shop.
				i.putExtra("endLat", order.getCart().getShoppinglist().get(0).gps
						.getLatitude());
				i.putExtra("endLong", order.getCart().getShoppinglist().get(0).gps
						.getLongitude());
				startActivity(i);
			}
		});
		routeTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 导航送货
				Intent i = new Intent(CanOrderDetailActivityNew.this,
						RouteActivity.class);
				// Delivery navigation runs from the first shop's GPS to the receiver address GPS.
				i.putExtra("starLat", order.cart.getShoppinglist().get(0).gps
						.getLatitude());
				i.putExtra("starLong", order.cart.getShoppinglist().get(0).gps
						.getLongitude());
				i.putExtra("endLat", order.address.getGps().getLatitude());
				i.putExtra("endLong", order.address.getGps().getLongitude());
				startActivity(i);
			}
		});
		shopNameTv = (TextView) headerView.findViewById(R.id.shop_name);
		shopAddressTv = (TextView) headerView.findViewById(R.id.shop_address);
		shopPhoneTv = (TextView) headerView.findViewById(R.id.shop_phone);
		usernameTv = (TextView) headerView.findViewById(R.id.username_tv);
		addressTv = (TextView) headerView.findViewById(R.id.address_tv);
		receiverPhoneTv = (TextView) headerView
				.findViewById(R.id.shouhuo_phone);

		// The list, grab button and order-time view come from the activity layout, not the header.
		productsListView = (ExpandableListView) findViewById(R.id.products_lv);
		productsListView.addHeaderView(headerView);
		grabButton = (TextView) findViewById(R.id.tv_but);
		// Found by the order_time id, but initData fills it with the order number text.
		orderNumberTv = (TextView) headerView.findViewById(R.id.order_time);

		orderTimeTv = (TextView) findViewById(R.id.xiadan_time_tv);


	}

	@Override
	public void initData() {

		Intent intent = getIntent();
		flag=intent.getStringExtra("flag");
		String july = intent.getStringExtra("juli_tv");
		 // initData reads the cart, payment, address and first shopping list from this object
		 // without null checks.
		 order = (Order) intent.getSerializableExtra("order");
		distanceTv.setText(july);
		TextView more_tv = (TextView) headerView.findViewById(R.id.more_tv);
		// With no cart comment, both the text and its label are hidden instead of showing the
		// placeholder text.
		if (!TextUtils.isEmpty(order.getCart().comment)) {
			more_tv.setText(order.getCart().comment);
		} else {
			more_tv.setText("无");
			more_tv.setVisibility(View.GONE);
			headerView.findViewById(R.id.comment).setVisibility(View.GONE);
		}
		// Delivery dates are numeric strings parsed with Long.parseLong; a non-numeric value
		// throws NumberFormatException here.
		deliveryDateTv
				.setText(DateUtil.formatRelativeTime(Long.parseLong(order
						.getCart().getDeliverydate())));
		deliveryEndDateTv.setText(DateUtil.formatTimeOfDay(Long
				.parseLong(order.getCart().deliveryEndDate)));
		// When start and end strings match, only the start is shown. The end stays INVISIBLE,
		// keeping its space, and the separator ycTv is GONE.
		if (order.getCart().getDeliverydate()
				.equals(order.getCart().deliveryEndDate)) {
			deliveryDateTv.setVisibility(View.VISIBLE);
			deliveryEndDateTv.setVisibility(View.INVISIBLE);
			ycTv.setVisibility(View.GONE);
		} else {
			deliveryDateTv.setVisibility(View.VISIBLE);
			deliveryEndDateTv.setVisibility(View.VISIBLE);
			ycTv.setVisibility(View.VISIBLE);
		}
		// Four cases from hasTimeRemaining and paytype "1". False with "1" gives the
		// cash-on-delivery label. True with no status or another paytype gives the reservation
		// label. True with "1" gives reservation plus cash on delivery. False without "1" hides
		// the view.
		if (!DateUtil.hasTimeRemaining(Long.parseLong(order.getCart()
				.getDeliverydate()))
				&& order.getPayment().getStatus() != null
				&& "1".equals(order.getPayment().getStatus().paytype)) {
			reservationTv.setText("货到付款");
			reservationTv.setVisibility(View.VISIBLE);
		} else if ((order.getPayment().getStatus() == null
				|| !"1".equals(order.getPayment().getStatus().paytype))
				&& DateUtil.hasTimeRemaining(Long.parseLong(order.getCart()
						.getDeliverydate()))) {
			reservationTv.setText("预约");
			reservationTv.setVisibility(View.VISIBLE);
		} else if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart()
				.getDeliverydate())) && order.payment.getStatus() != null
				&& "1".equals(order.payment.getStatus().paytype)) {
			reservationTv.setText("预约到付");
			reservationTv.setVisibility(View.VISIBLE);
		} else {
			reservationTv.setVisibility(View.INVISIBLE);
		}

		// The status text depends only on hasTimeRemaining for the delivery date.
		if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart()
				.getDeliverydate()))) {
			orderStatusTv.setText("预约");
		} else {
			orderStatusTv.setText("待接单");
		}
		orderNumberTv.setText("订单编号：" + order.orderidview);

		// createdate is optional; without it the order-time line is removed.
		if (order.createdate != null) {
			orderTimeTv.setText("下单时间:"
					+ DateUtil.formatDateTime(Long.parseLong(order.createdate)));
		} else {
			orderTimeTv.setVisibility(View.GONE);
		}

		// Fee and system reward are integer strings; empty counts as 0. For example, "500" and
		// "200" give totalMoney "700". A non-integer string throws NumberFormatException.
		String kgzf = order.getCart().getFee();
		String xtjl = order.getCart().freightSys;
		String totalMoney = (TextUtils.isEmpty(kgzf) ? 0 : Integer.parseInt(kgzf))
				+ (TextUtils.isEmpty(xtjl) ? 0 : Integer.parseInt(xtjl))
				+ "";

		customerPaymentTv
				.setText("顾客支付：￥" + MoneyFormat.formatCentsText(kgzf));
		systemRewardTv
				.setText("系统奖励：￥" + MoneyFormat.formatCentsText(xtjl));

		// With no customer fee, the customer line is reused to show the system reward. For
		// example, fee "0" and reward "300" give one line showing the reward.
		if (TextUtils.isEmpty(kgzf) || "0".equals(kgzf)) {
			customerPaymentTv.setText("系统奖励："
					+ "￥" + MoneyFormat.formatCentsText(xtjl));
			systemRewardTv.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(xtjl) || "0".equals(xtjl)) {
			systemRewardTv.setVisibility(View.GONE);

		}
		// Runs last and overrides both earlier branches. When the total is 0 only "￥0.00" is
		// shown.
		if ("0".equals(totalMoney)) {
			customerPaymentTv.setVisibility(View.VISIBLE);
			systemRewardTv.setVisibility(View.GONE);
			customerPaymentTv.setText("￥0.00");
		}

		// The header shows only the first shopping list's shop; an empty list throws
		// IndexOutOfBoundsException here.
		shopNameTv.setText(order.getCart().getShoppinglist().get(0)
				.getShopname());
		shopAddressTv.setText(order.getCart().getShoppinglist().get(0)
				.getAddr());
		if (!TextUtils.isEmpty(order.getCart().getShoppinglist().get(0).shopphone)) {
			shopPhoneTv.setText(order.getCart().getShoppinglist().get(0).shopphone);
			shopPhoneTv.setVisibility(View.VISIBLE);
		} else {
			shopPhoneTv.setVisibility(View.GONE);
		}

		shopPhoneTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				PhoneUtil.dial(CanOrderDetailActivityNew.this, order.getCart()
						.getShoppinglist().get(0).shopphone);
			}
		});

		usernameTv.setText(order.getAddress().getName());
		addressTv.setText(order.getAddress().getAddr());
		receiverPhoneTv.setText(order.getAddress().getMobile());
		receiverPhoneTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				PhoneUtil.dial(CanOrderDetailActivityNew.this, order.getAddress()
						.getMobile());
			}
		});


		// Each shopping list becomes one group, and its products become that group's children, in
		// the same index order.
		List<Shoppinglist> shoppingLists = order.getCart().getShoppinglist();
		List<List<Products>> productsLists = new ArrayList<List<Products>>();

		// 处理订单数据源
		for (int i = 0; i < shoppingLists.size(); i++) {
			productsLists.add(shoppingLists.get(i).getProducts());
		}

		productsListView.setGroupIndicator(null);
		productAdapter = new ReadOnlyOrderDetailAdapter(shoppingLists,
				productsLists, CanOrderDetailActivityNew.this,order);
		productsListView.setAdapter(productAdapter);

		// Every group is expanded after the adapter is set, so all products are visible without
		// tapping.
		int count = productAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			productsListView.expandGroup(i);
		}
	}

	@Override
	public void setListener() {
		grabButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The request body is {"orderid": ...}; a put failure is only logged, which would
				// send an empty object.
				JSONObject subData = new JSONObject();
				try {
					subData.put("orderid", order.getOrderid());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				DeliveryApi.getInstance().grabOrder(subData.toString(),new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(CanOrderDetailActivityNew.this, "连接服务器失败!", 300).show();			
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// On success the activity closes via BaseActivity's finish(true).
						if (JsonUtils.isSuccess(arg0.result)) {
							Toast.makeText(CanOrderDetailActivityNew.this, "抢单成功!请按\"配送中\"查看", Toast.LENGTH_LONG).show();
							CanOrderDetailActivityNew.this.setResult(RESULT_CANCELED);
							finish(true);
						}else {
							// On failure the toast shows the response's "msg" field, or an empty
							// string if the result is not JSON.
							String ret_msg = "";
							try {
								ret_msg = new JSONObject(arg0.result).optString("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Toast.makeText(CanOrderDetailActivityNew.this, ret_msg, 300).show();
						}
						
					}
				});
			}
		});
	}

}
