/*
 * Binds delivery orders to list rows that show fees, amounts, consignee and shop, the delivery
 * window, a payment label, the status, the walking distance and the elapsed stock time. For each
 * row, getView starts an asynchronous walking-route search from the consignee to the first shop.
 * When stock time applies, it also starts a self-rescheduling Runnable that updates the elapsed
 * minutes about once a minute. Both callbacks compare a tag on their target view and do nothing
 * once the row has been rebound, so a result for an earlier order is dropped. Setting the public
 * stopped flag ends every timer loop at its next tick.
 */
package com.telnezo.delivery.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.AlearyOrderDetailActivityNew;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// 每一个列表项的内容
public class OrderListAdapter extends BaseAdapter{
	private List<Order> orders;
	private DisplayImageOptions imageOptions;
	Context context;
	/**
	 * Checked by each refresh task before it reschedules; once true, no timer posts another tick,
	 * though a row bound later still shows its elapsed time once.
	 */
	public boolean stopped = false;
	public boolean noOrders;
	/**
	 * Both fields are replaced on each bind that starts a timer, so they refer only to the latest
	 * task; every task reads handler when it reschedules and posts through whichever Handler the
	 * field holds at that moment.
	 */
	public Handler handler;
	public Runnable refreshTask;

	private RouteSearch routeSearch;
	Order currentOrder;
	WalkRouteResult walkRouteResult;
	int index = 0;

	public void clearOrders() {
		orders.clear();
	}

	//步行规划路线
	public void searchWalkRoute(LatLonPoint mStartPoint,LatLonPoint mEndPoint, RouteSearch.OnRouteSearchListener listener) {
		// A new RouteSearch replaces the field on each call, so the listener passed in is the only
		// link between a search and the row that started it.
		routeSearch = new RouteSearch(context);
		routeSearch.setRouteSearchListener(listener);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mStartPoint, mEndPoint);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
				RouteSearch.WalkDefault);// 第一个参数表示路径规划的起点和终点，第二个参数表示步行查询模式，这里RouteSearch.WalkMultipath表示多路径，RouteSearch.WalkDefault表示高德推荐
		routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
	}
	public OrderListAdapter(Context context, List<Order> orders) {
		// A null list is swapped for an empty one so that getCount, getView and addOrders always
		// have a list to work on.
		if (orders == null) {
			orders = new ArrayList<Order>();
		}
		this.orders = orders;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	public void addOrders(List<Order> orders) {
		this.orders.addAll(orders);
	}
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final Order order = orders.get(position);

		final OrderListViewHolder holder;
		if (view == null) {
			holder = new OrderListViewHolder(this);
			view = View.inflate(context, R.layout.item_qiang_new_psz,null);
			holder.freeView = (TextView) view.findViewById(R.id.free);
			holder.statusView = (TextView) view.findViewById(R.id.order_status_tv);
			holder.countView = (TextView) view.findViewById(R.id.count_tv);
			holder.consigneeView = (TextView) view.findViewById(R.id.username_tv);
			holder.reservationView = (TextView) view.findViewById(R.id.yuyuedaofu_tv);//预约或预约到付
			holder.addressView = (TextView) view.findViewById(R.id.address_tv);
			holder.shopAddressView  = (TextView)view.findViewById(R.id.shop_address);
			holder.shopNameView = (TextView)view.findViewById(R.id.shop_name);
		    holder.distanceView = (TextView) view.findViewById(R.id.juli_tv);//订单距离
			holder.orderTimeView = (TextView) view.findViewById(R.id.order_time);
			holder.payImage = (ImageView) view.findViewById(R.id.img_hdfk);
			holder.reserveImage = (ImageView) view.findViewById(R.id.img_yuyue);
			holder.deliveryDateView =  (TextView) view.findViewById(R.id.deliverydate_tv);
			holder.deliveryEndDateView = (TextView) view.findViewById(R.id.deliveryenddate_tv);
			holder.deliveryLabelView = (TextView) view.findViewById(R.id.ljps_tv);
			holder.ycView = (TextView) view.findViewById(R.id.yc);
			holder.commentView = (TextView) view.findViewById(R.id.comment);
			holder.moreView = (TextView) view.findViewById(R.id.more_tv);
			view.setTag(holder);
		} else {
			holder = (OrderListViewHolder) view.getTag();
		}

		// The tag marks which order the row shows right now; the route callback compares against
		// it.
		holder.distanceView.setVisibility(View.VISIBLE);
		holder.distanceView.setTag(order);
		//步行路线
		String customerLatitude = order.address.getGps().getLatitude();//收货人
		String customerLongitude = order.address.getGps().getLongitude();//收货人

		// Only the first shopping-list entry is used, so the cart needs at least one entry. If
		// that entry has no GPS, no search starts and the distance text is left as it was, which
		// on a recycled row is the previous order's text.
		if(order.getCart().getShoppinglist().get(0).gps != null){
			currentOrder = order;
			String shopLatitude = order.getCart().getShoppinglist().get(0).gps.getLatitude();//门店坐标
			String shopLongitude = order.getCart().getShoppinglist().get(0).gps.getLongitude();//门店坐标
			//地图路径
			final LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(customerLatitude), Double.parseDouble(customerLongitude));//起点
			final LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(shopLatitude), Double.parseDouble(shopLongitude));//终点
			searchWalkRoute(mStartPoint, mEndPoint, new RouteSearch.OnRouteSearchListener() {
				@Override
				public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
					// The row may have been rebound before the search returned; the result is
					// dropped unless the tag still holds this order.
					if (holder.distanceView.getTag() != order) {
						return;
					}
					if (errorCode == 0) {
						if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
							OrderListAdapter.this.walkRouteResult = walkRouteResult;
							// Only the first path's distance is used, read as metres. For example,
							// 1234.5 becomes 1.2345, is rounded half up to 1.23 and shows as
							// "相距1.23km", while 850.7 is truncated to 850 and shows as "相距850m".
							// Any errorCode other than 0 leaves the text unchanged.
							float shu = OrderListAdapter.this.walkRouteResult.getPaths().get(0).getDistance();
							if(shu>=1000){
								double result = shu / 1000.0;
								BigDecimal bigDecimal = new BigDecimal(result);
								bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
								double sDouble = bigDecimal.doubleValue();
								holder.distanceView.setText("相距" + sDouble + "km");
							}else{
								holder.distanceView.setText("相距" + (int) shu + "m");
							}
						} else {
							holder.distanceView.setText("相距未知~~" );
						}
					}

				}

				@Override
				public void onDriveRouteSearched(DriveRouteResult driveRouteResult,	int errorCode) {

				}

				@Override
				public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

				}
			});
		}

		//更多备注
		if(!TextUtils.isEmpty(order.getCart().comment)){//有备注的
			holder.moreView.setText(order.getCart().comment);
			holder.moreView.setVisibility(View.VISIBLE);
			holder.commentView.setVisibility(View.VISIBLE);
		} else {
			holder.moreView.setText("无");
			holder.moreView.setVisibility(View.GONE);
			holder.commentView.setVisibility(View.GONE);
		}

		//运费和配送费
		int yf = Integer.parseInt(order.getCart().freightSys);
		int ps = Integer.parseInt(order.getCart().getFee());
		int total = yf+ps;

		String fee = total + "";
		holder.freeView.setText("¥" +  MoneyFormat.formatCentsText(fee));//费用
		holder.countView.setText("¥" + MoneyFormat.formatCentsText(order.getCart().getTotal()));//订单金额
		holder.consigneeView.setText(order.getAddress().getName());//收货人姓名
		holder.addressView.setText(order.getAddress().getAddr());//收货人地址
		Shoppinglist gg = order.getCart().getShoppinglist().get(0);
		holder.shopAddressView.setText(gg.getAddr());
		holder.shopNameView.setText(order.getCart().getShoppinglist().get(0).getShopname());
		//配送时间
		holder.deliveryDateView.setText(DateUtil.formatRelativeTime(Long.parseLong(order.getCart().getDeliverydate())));//配送开始时间
		holder.deliveryEndDateView.setText(DateUtil.formatTimeOfDay(Long.parseLong(order.getCart().deliveryEndDate)));//配送结束时间
		// Equal start and end strings mean a single delivery time. In that case the end view
		// becomes INVISIBLE, which keeps its space, and ycView is removed with GONE.
		if(order.getCart().getDeliverydate().equals(order.getCart().deliveryEndDate)){
			holder.deliveryLabelView.setText("配送时间");//配送时间标签
			holder.deliveryDateView.setVisibility(View.VISIBLE);
			holder.deliveryEndDateView.setVisibility(View.INVISIBLE);

			holder.ycView.setVisibility(View.GONE);
		}else{
			holder.deliveryLabelView.setText("配送时间");//配送时间标签
			holder.deliveryDateView.setVisibility(View.VISIBLE);
			holder.deliveryEndDateView.setVisibility(View.VISIBLE);

			holder.ycView.setVisibility(View.VISIBLE);
		}

		// The label depends on whether hasTimeRemaining is true for the start time and whether
		// paytype is "1". Not remaining with "1" shows "货到付款"; remaining without "1" (or with no
		// status) shows "预约"; remaining with "1" shows "预约到付"; not remaining without "1" hides the
		// label.
		if (!DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))&&  order.getPayment().getStatus()!=null &&"1".equals(order.getPayment().getStatus().paytype)){
			holder.reservationView.setText("货到付款");
			holder.reservationView.setVisibility(View.VISIBLE);
		} else if ((order.getPayment().getStatus() == null || !("1").equals((order.getPayment().getStatus().paytype))) && (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate())))){
			holder.reservationView.setText("预约");
			holder.reservationView.setVisibility(View.VISIBLE);
		}else if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate())) && order.payment.getStatus() != null && ("1").equals((order.payment.getStatus().paytype))){
			holder.reservationView.setText("预约到付");
			holder.reservationView.setVisibility(View.VISIBLE);
		} else {
			holder.reservationView.setVisibility(View.INVISIBLE);
		}

		//订单状态
		String status = order.getPayment().getStatus() != null ? order.getPayment().getStatus().dispatchstatus : null;
		String receipts = order.getPayment().getStatus() != null ? order.getPayment().getStatus().receipts : null;
		String confirm = order.getPayment().getStatus() != null ? order.getPayment().getStatus().confirmstatus : null;
		// A receipts value of "1" takes precedence over a confirmstatus of "2", which takes
		// precedence over the dispatch status values. When nothing matches, statusView keeps its
		// earlier text; on a recycled row that text belongs to the previous order and still feeds
		// the timer check below.
		if("1".equals(receipts)){
			holder.statusView.setText("小票不对");
		}else if("2".equals(confirm)){
			holder.statusView.setText("已确认");
		}else if("4".equals(status)) {
			holder.statusView.setText("待确认");

		}else if("3".equals(status)) {
			holder.statusView.setText("配送中");

		}else if("2".equals(status)) {
			holder.statusView.setText("备货中");

		}else if("1".equals(status)){
			holder.statusView.setText("已接单");
		}

		// A null tag makes any task left over from the row's previous order stop at its next run.
		if (TextUtils.isEmpty(order.deliverystocktime) || "已接单".equals(holder.statusView.getText().toString()) || "已预约".equals(holder.statusView.getText().toString())) {
			holder.orderTimeView.setTag(null);
			holder.orderTimeView.setVisibility(View.GONE);
		} else {
			// 每分钟刷新一次备货用时
			handler = new Handler();
			refreshTask = new Runnable() {
				@Override
				public void run() {
					if (holder.orderTimeView.getTag() != this) {
						return;
					}
					long currentTime = System.currentTimeMillis();//当前的时间
					// deliverystocktime is read as seconds and scaled to milliseconds, and elapsed
					// minutes are truncated. A stock time of 1000 s with the clock at 1150000 ms
					// gives 150000 / 60000 = 2 minutes.
					long orderTime = Long.parseLong(order.deliverystocktime) * 1000;
					long timePass = (currentTime - orderTime) / (60 * 1000);//备货时长，以分钟为单位

					holder.orderTimeView.setText("用时：" + timePass + "分钟");
					long tsLong = SystemClock.uptimeMillis();
					// The next tick lands on a whole second of uptime about a minute later: at
					// uptime 123456 ms, the remainder 456 gives 123456 + 59544 = 183000.
					long nextTime = tsLong + (60000 - tsLong % 1000);
					holder.orderTimeView.setVisibility(View.VISIBLE);

					if (!stopped && !"超时".equals(holder.orderTimeView.getText())) {
						handler.postAtTime(this, nextTime);// 实现循环
					}
				}
			};
			// Setting the tag before the first run lets the task pass its own check, and calling
			// run directly shows the text at once and starts the loop.
			holder.orderTimeView.setTag(refreshTask);
			refreshTask.run();
		}

		// The distance text passed along is whatever the view shows at click time, which may come
		// from before the route result arrived.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(context, AlearyOrderDetailActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("order",order);
				intent2.putExtras(bundle);
				intent2.putExtra("juli_tv",holder.distanceView.getText().toString());
				context.startActivity(intent2);
			}

		});
		return view;
	}

}
