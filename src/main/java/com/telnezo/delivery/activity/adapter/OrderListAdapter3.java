/*
 * Binds each grabbable order into a recycled list row, showing its fees, total, customer, first
 * shop, delivery window and a payment or reservation label. When the first shop has GPS, getView
 * starts an asynchronous walking-route search from the customer's address to that shop. The result
 * is written into the row only if the row still shows the same order, which the distance view's
 * tag tracks. The grab button posts the order id to the delivery API, and the row click opens the
 * detail screen. Both listeners cast the context to NewOrderListFargmentActivity, so the adapter
 * must be built with that activity.
 */
package com.telnezo.delivery.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkRouteResult;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.CanOrderDetailActivityNew;
import com.telnezo.delivery.activity.NewOrderListFargmentActivity;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter3 extends BaseAdapter {
	/**
	 * Replaced on every searchWalkRoute call, so it only ever refers to the latest search; earlier
	 * searches still report to their own listeners.
	 */
	private RouteSearch routeSearch;
	/**
	 * Overwritten by whichever row's search succeeds last, so it is not tied to any particular
	 * row.
	 */
	WalkRouteResult walkRouteResult;
	Order currentOrder;

	int selectedPosition = 0;
	private List<Order> orders;
	Context context;
	private DisplayImageOptions imageOptions;

	public OrderListAdapter3(Context context, List<Order> orders) {
		// A null list becomes an empty one so that addOrders and getView can use the list
		// directly; a non-null list is kept by reference, not copied.
		this.orders = orders == null ? new ArrayList<Order>() : orders;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * 开始搜索步行路径
	 */
	public void searchWalkRoute(LatLonPoint latLonPoint, LatLonPoint latLonPoint2,
			OnRouteSearchListener onRouteSearchListener) {
		// A fresh RouteSearch per call lets each row register its own listener; calls are
		// asynchronous and answers arrive through onWalkRouteSearched.
		routeSearch = new RouteSearch(context);
		routeSearch.setRouteSearchListener(onRouteSearchListener);
		FromAndTo fromAndTo = new FromAndTo(latLonPoint, latLonPoint2);
		WalkRouteQuery walkRouteQuery = new WalkRouteQuery(fromAndTo, 0);
		routeSearch.calculateWalkRouteAsyn(walkRouteQuery);// 步行路径规划
	}

	/**
	 * Appends to the shared list but does not call notifyDataSetChanged, so new rows appear only
	 * after the caller does.
	 */
	public void addOrders(List<Order> orders) {
		this.orders.addAll(orders);
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when rows before it are added or removed.
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	class OrderViewHolder {
		TextView commentView;// 备注
		TextView addressView;// 地址
		TextView usernameView;// 用户名
		TextView countView;// 总计
		TextView feeView;// 实收
		TextView grabView;// 抢单
		TextView statusView;// status
		/**
		 * 送达时间开始
		 */
		TextView deliveryDateView;
		TextView deliveryTypeView;
		TextView extraView;

		/**
		 * 送达时间结束
		 */
		TextView deliveryEndDateView;
		// 店家地址
		TextView shopAddressView;
		// 店家名
		TextView shopNameView;

		// 配送距离
		TextView distanceView;
		// 备注标签
		TextView commentLabelView;
		ImageView payImage;
		ImageView reserveImage;
		// 预约送达
		TextView reserveView;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Order order = orders.get(position);
		final OrderViewHolder holder;
		if (convertView == null) {
			holder = new OrderViewHolder();
			// Inflated without a parent, so the row does not take layout parameters from the list
			// at inflation time.
			convertView = View.inflate(context,R.layout.item_qiang_new_keqiang, null);
			holder.feeView = (TextView) convertView.findViewById(R.id.free);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.order_status_tv);
			holder.countView = (TextView) convertView
					.findViewById(R.id.count_tv);
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.username_tv);
			holder.reserveView = (TextView) convertView
					.findViewById(R.id.yuyuedaofu_tv);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address_tv);

			holder.shopAddressView = (TextView) convertView
					.findViewById(R.id.shop_address);
			holder.shopNameView = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.juli_tv);

			holder.grabView = (TextView) convertView
					.findViewById(R.id.tv_qiangdan);
			holder.payImage = (ImageView) convertView
					.findViewById(R.id.img_hdfk);
			holder.reserveImage = (ImageView) convertView
					.findViewById(R.id.img_yuyue);

			holder.deliveryDateView = (TextView) convertView
					.findViewById(R.id.deliverydate_tv);
			holder.deliveryEndDateView = (TextView) convertView
					.findViewById(R.id.deliveryenddate_tv);
			holder.deliveryTypeView = (TextView) convertView
					.findViewById(R.id.ljps_tv);
			holder.extraView = (TextView) convertView.findViewById(R.id.yc);

			holder.commentLabelView = (TextView) convertView
					.findViewById(R.id.comment);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.more_tv);

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		holder.distanceView.setVisibility(View.VISIBLE);
		// Tagging the view with this order lets the asynchronous callback detect that the view has
		// since been rebound to another order.
		holder.distanceView.setTag(order);
		// Coordinates are strings parsed with Double.parseDouble below; a non-numeric value throws
		// NumberFormatException during getView.
		String lat = order.address.getGps().getLatitude();
		String log = order.address.getGps().getLongitude();
		// Every access to get(0) assumes the cart has at least one shopping-list entry; an empty
		// list throws IndexOutOfBoundsException.
		if (order.getCart().getShoppinglist().get(0).gps != null) {
			currentOrder = order;
			String orginLat = order.getCart().getShoppinglist().get(0).gps
					.getLatitude();
			String orginLog = order.getCart().getShoppinglist().get(0).gps
					.getLongitude();
			// A new search is started each time the row is bound, including every rebind while
			// scrolling; the origin is the customer address and the destination is the shop.
			searchWalkRoute(new LatLonPoint(Double.parseDouble(lat), Double
					.parseDouble(log)), new LatLonPoint(Double
					.parseDouble(orginLat), Double.parseDouble(orginLog)),
					new OnRouteSearchListener() {
						@Override
						public void onDriveRouteSearched(DriveRouteResult result,
								int rCode) {

						}

						@Override
						public void onWalkRouteSearched(WalkRouteResult result,
								int rCode) {
							// Only rCode 0 is handled, and the identity check drops results that
							// arrive after this view was recycled for another order.
							if (rCode == 0 && holder.distanceView.getTag() == order) {

								if (result != null && result.getPaths() != null
										&& result.getPaths().size() > 0) {
									walkRouteResult = result;
									float f = walkRouteResult.getPaths().get(0)
											.getDistance();
									// The first path's metres are split at 1000: 1234.5 becomes
									// 1.2345, rounded half-up to 1.23 and shown in km, while 999.9
									// is cast to int and shown as 999 m.
									if (f >= 1000) {
										double d = f / 1000.0;
										BigDecimal b = new BigDecimal(d);
										double doubleValue = b.setScale(2,
												BigDecimal.ROUND_HALF_UP)
												.doubleValue();
										holder.distanceView.setText("相距"
												+ doubleValue + "km");
									} else {
										int i = (int) f;
										holder.distanceView.setText("相距" + i +
				 "m");
									}

								} else {
									// A successful search with no paths shows an "unknown
									// distance" text instead.
									holder.distanceView.setText("相距未知~~");
								}

							}

						}

						@Override
						public void onBusRouteSearched(BusRouteResult result,
								int rCode) {

						}
					});
		}

		// A null or empty comment hides both the comment and its label; otherwise both are shown.
		if (!TextUtils.isEmpty(order.getCart().comment)) {
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentLabelView.setVisibility(View.VISIBLE);
			holder.commentView.setText(order.getCart().comment);
		} else {
			holder.commentView.setText("无");
			holder.commentView.setVisibility(View.GONE);
			holder.commentLabelView.setVisibility(View.GONE);
		}

		// freightSys and fee are parsed as integers and summed before formatting; for example,
		// "500" and "300" give "800". A non-integer string throws NumberFormatException.
		String free = Integer.parseInt(order.getCart().freightSys)
				+ Integer.parseInt(order.getCart().getFee()) + "";
		holder.feeView.setText("¥" + MoneyFormat.formatCents(free));
		holder.countView.setText("¥" + MoneyFormat.formatCents(order.getCart().getTotal()));
		holder.usernameView.setText(order.getAddress().getName());
		holder.addressView.setText(order.getAddress().getAddr());
		Shoppinglist shop = order.getCart().getShoppinglist().get(0);
		holder.shopAddressView.setText(shop.getAddr());
		holder.shopNameView.setText(order.getCart().getShoppinglist().get(0)
				.getShopname());
		// Start and end are epoch-millisecond strings; the start is shown as a relative time and
		// the end as a time of day.
		holder.deliveryDateView.setText(DateUtil.formatRelativeTime(Long.parseLong(order.getCart()
				.getDeliverydate())));
		holder.deliveryEndDateView.setText(DateUtil.formatTimeOfDay(Long.parseLong(order.getCart().deliveryEndDate)));

		// Equal start and end strings mean a single delivery time, so the end time and the extra
		// view are hidden; the heading text is the same in both branches.
		if (order.getCart().getDeliverydate()
				.equals(order.getCart().deliveryEndDate)) {
			holder.deliveryTypeView.setText("配送时间");
			holder.deliveryDateView.setVisibility(View.VISIBLE);
			holder.deliveryEndDateView.setVisibility(View.INVISIBLE);
			holder.extraView.setVisibility(View.GONE);
		} else {
			holder.deliveryTypeView.setText("配送时间");
			holder.deliveryDateView.setVisibility(View.VISIBLE);
			holder.deliveryEndDateView.setVisibility(View.VISIBLE);
			holder.extraView.setVisibility(View.VISIBLE);
		}

		// 设置预约/付款方式标签
		holder.reserveView.setVisibility(View.VISIBLE);
		// The label depends on remaining time and on whether paytype is "1". No time left with
		// paytype "1" gives cash on delivery; time left without it gives reserved; time left with
		// it gives reserved cash on delivery. The remaining case, no time left without paytype
		// "1", hides the label.
		if (!DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))
				&& order.getPayment().getStatus() != null
				&& "1".equals(order.getPayment().getStatus().paytype)) {
			holder.reserveView.setText("货到付款");
		} else if ((order.getPayment().getStatus() == null
				|| !"1".equals(order.getPayment().getStatus().paytype))
				&& DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))) {
			holder.reserveView.setText("预约");
		} else if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))
				&& order.payment.getStatus() != null
				&& "1".equals(order.payment.getStatus().paytype)) {
			holder.reserveView.setText("预约到付");
		} else {
			holder.reserveView.setVisibility(View.INVISIBLE);
		}

		// 抢单
		holder.grabView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A JSONException is only printed, so the request is still sent, possibly without
				// the orderid.
				JSONObject json = new JSONObject();
				try {
					json.put("orderid", order.getOrderid());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				DeliveryApi.getInstance().grabOrder(json.toString(),
						new RequestCallBack<String>() {

							// A failed request shows nothing and does not reload the list.
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								JSONObject json = null;
								try {
									json = new JSONObject(
											arg0.result);
								} catch (JSONException e) {
									e.printStackTrace();
									// An unparseable reply ends the callback without a toast or
									// reload.
									return;
								}

								// A "succ" value of "0" is the success case; any other value,
								// including a missing key, shows the server's msg. Both branches
								// then call loadOrders(1) on the host's grab fragment.
								if (!"0".equals(json.optString("succ"))) {
									String msg = json.optString("msg");
									Toast.makeText(context, msg, 300).show();
									((NewOrderListFargmentActivity) context).grabFragment
											.loadOrders(1);
								} else {
									Toast.makeText(context, "抢单成功!请按\"配送中\"查看",
											Toast.LENGTH_LONG).show();
									((NewOrderListFargmentActivity) context).grabFragment
											.loadOrders(1);
								}

							}

						});

			}

		});

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the serialized order, a flag string and the distance text currently
				// shown, which may still be blank or stale if the search has not answered yet. The
				// activity is started for a result with request code 1.
				Intent intent = new Intent(context,
						CanOrderDetailActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", order);
				intent.putExtras(bundle);
				intent.putExtra("flag", "可抢单");
				intent.putExtra("juli_tv", holder.distanceView.getText()
						.toString());
				((NewOrderListFargmentActivity) context).startActivityForResult(
						intent, 1);
			}
		});
		return convertView;
	}

}
