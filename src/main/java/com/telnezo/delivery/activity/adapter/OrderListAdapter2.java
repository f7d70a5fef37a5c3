/*
 * Lists delivery orders. Each row shows the finish date header, distance, customer and shop
 * details, delivery window, payment type, status and time taken. The distance is filled in
 * asynchronously by a walking-route search from the customer's GPS point to the first shop's GPS
 * point. The row's distance view is tagged with its order, so a late result is dropped if the row
 * has been recycled. Tapping a row opens the order detail screen with the order and the distance
 * text shown at that moment. Numeric fields arrive as strings and are parsed inline, so a
 * malformed value throws during binding.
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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkRouteResult;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.FinishOrderDetailActivityNew;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {
  Context context;
  private List<Order> orders;
  public boolean loaded = false;
  private DisplayImageOptions imageOptions;
  /**
   * This field is replaced on every search, so it only refers to the most recent request.
   */
  private RouteSearch routeSearch;
  /**
   * Holds the last successful walk route result received by any row.
   */
  WalkRouteResult walkRoute;
  int loadedCount = 0;
  /**
   * Holds the last order for which a route search was started.
   */
  Order lastOrder ;

  public OrderListAdapter2(Context context, List<Order> orders) {
    // A null list is replaced with an empty one, so getCount and addOrders work before any data
    // arrives.
    if (orders == null)
      orders = new ArrayList();
    this.orders = orders;
    this.context = context;
    imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
        .cacheOnDisc(true).build();

  }

  /**
   * A new RouteSearch is created for each call, and the route is computed asynchronously. The
   * listener receives the result later on its own callback, so the caller must check whether the
   * result still applies.
   */
  public void searchWalkRoute(LatLonPoint from, LatLonPoint to, OnRouteSearchListener listener) {
    routeSearch = new RouteSearch(context);
    routeSearch.setRouteSearchListener(listener);
    FromAndTo fromAndTo = new FromAndTo(from, to);
    WalkRouteQuery query = new WalkRouteQuery(fromAndTo, 0);
    routeSearch.calculateWalkRouteAsyn(query);
  }

  /**
   * This appends to the backing list but does not call notifyDataSetChanged. The caller must do
   * that for the new rows to appear.
   */
  public void addOrders(List<Order> orders) {
    this.orders.addAll(orders);
  }

  @Override
  public int getCount() {
    return (orders == null ? 0 : orders.size());
  }

  @Override
  public Object getItem(int position) {
    return orders.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint({"NewApi", "ResourceAsColor"})
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final Order order = orders.get(position);
    final OrderViewHolder holder;
    if (convertView == null) {
      holder = new OrderViewHolder(this);
      convertView = View.inflate(context, R.layout.item_qiang_new_ywc, null);
      holder.feeView = (TextView) convertView.findViewById(R.id.free);
      holder.statusView = (TextView) convertView.findViewById(R.id.order_status_tv);
      holder.totalView = (TextView) convertView.findViewById(R.id.count_tv);
      holder.userNameView = (TextView) convertView.findViewById(R.id.username_tv);
      holder.payTypeView = (TextView) convertView.findViewById(R.id.yuyuedaofu_tv);
      holder.addressView = (TextView) convertView.findViewById(R.id.address_tv);
      holder.shopAddressView = (TextView) convertView.findViewById(R.id.shop_address);
      holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
      holder.distanceView = (TextView) convertView.findViewById(R.id.juli_tv);
      holder.usedTimeView = (TextView) convertView.findViewById(R.id.order_time);
      holder.cashOnDeliveryImage = (ImageView) convertView.findViewById(R.id.img_hdfk);
      holder.reservationImage = (ImageView) convertView.findViewById(R.id.img_yuyue);
      holder.finishDateView = (TextView) convertView.findViewById(R.id.wcsj);
      holder.deliveryDateView = (TextView) convertView.findViewById(R.id.deliverydate_tv);
      holder.deliveryEndDateView = (TextView) convertView.findViewById(R.id.deliveryenddate_tv);
      holder.deliveryLabelView = (TextView) convertView.findViewById(R.id.ljps_tv);
      //显示不显示
      holder.dateSeparatorView = (TextView) convertView.findViewById(R.id.yc);

      holder.commentLabelView = (TextView) convertView.findViewById(R.id.comment);
      holder.commentView = (TextView) convertView.findViewById(R.id.more_tv);
      convertView.setTag(holder);
    } else {
      holder = (OrderViewHolder) convertView.getTag();
    }

    // The date header is shown only when this order's formatted finish date differs from the
    // previous order's. Consecutive orders from the same day therefore share one header. Row 0
    // compares against an empty string.
    String thisDateText = DateUtil.formatDate(order.cosingtime);
    String lastDateText = position > 0 ? DateUtil.formatDate(orders.get(position - 1).cosingtime)
        : "";

    if (lastDateText.equals(thisDateText)) {
      holder.finishDateView.setVisibility(View.GONE);
    } else {
      holder.finishDateView.setVisibility(View.VISIBLE);
      holder.finishDateView.setText(thisDateText);
    }

    /**
     * 距离测算防空指针
     */
    holder.distanceView.setVisibility(View.VISIBLE);
    // The distance view is cleared and tagged with this order before the search. The callback then
    // writes only if the view still belongs to the same order, by identity.
    holder.distanceView.setText("");
    holder.distanceView.setTag(order);
      // The customer's GPS fields are read for every row, even when no search follows, so address
      // and GPS must not be null.
      String partOneLat = order.address.getGps().getLatitude();
      String partOneLng = order.address.getGps().getLongitude();

      // A search starts only when the first shop in the cart has GPS. Otherwise the distance stays
      // blank. Both coordinates must parse as doubles.
      if (order.getCart().getShoppinglist().get(0).gps != null){
        lastOrder=order;
        String partTwoLat = order.getCart().getShoppinglist().get(0).gps.getLatitude();
        String partTwoLng = order.getCart().getShoppinglist().get(0).gps.getLongitude();
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(partOneLat), Double.parseDouble(partOneLng));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(partTwoLat), Double.parseDouble(partTwoLng));
        searchWalkRoute(startPoint,
            endPoint,new OnRouteSearchListener() {
              @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

              }

              @Override public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

              }

              @Override public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                // A result code of 0 is treated as success. Results for a row that has since been
                // rebound to another order are ignored.
                if (i == 0 && holder.distanceView.getTag() == order) {
                  if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
                    walkRoute = walkRouteResult;
                    float len = walkRoute.getPaths().get(0).getDistance();
                   // Distances of 1000 m or more are shown in km, rounded half-up to two decimals,
                   // so 1234 m becomes "1.23km". Shorter distances are truncated to whole metres,
                   // so 850.7 becomes "850m".
                   if(len>=1000){
                     double distanceKm = new BigDecimal(len/1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                     holder.distanceView.setText("相距"+distanceKm+"km");
                   }else{
                     holder.distanceView.setText("相距"+ (int)len+"m");
                   }
                  } else {
                    holder.distanceView.setText("相距未知~~");
                  }
                }
              }
        });

      }

    //备注
    if (!TextUtils.isEmpty(order.getCart().comment)) {
      holder.commentView.setText(order.getCart().comment);
      holder.commentView.setVisibility(View.VISIBLE);
      holder.commentLabelView.setVisibility(View.VISIBLE);
    } else {
      holder.commentView.setText("无");
      holder.commentView.setVisibility(View.GONE);
      holder.commentLabelView.setVisibility(View.GONE);
    }
    // The displayed fee is freightSys plus fee, each parsed as an integer, so "500" and "300" give
    // "800" before formatting.
    String price = String.valueOf(Integer.parseInt(order.getCart().freightSys) + Integer.parseInt(order.getCart().getFee()));

    holder.feeView.setText("¥" + MoneyFormat.formatCentsText(price));
    holder.totalView.setText("¥" + MoneyFormat.formatCentsText(order.getCart().getTotal()));
    holder.userNameView.setText(order.getAddress().getName());
    holder.addressView.setText(order.getAddress().getAddr());

    Shoppinglist shoppinglist = order.getCart().getShoppinglist().get(0);
    holder.shopAddressView.setText(shoppinglist.getAddr());
    holder.shopNameView.setText((order.getCart().getShoppinglist().get(0).getShopname()));
    holder.deliveryDateView.setText(DateUtil.formatRelativeTime(Long.parseLong(order.getCart().getDeliverydate())));
    holder.deliveryEndDateView.setText(DateUtil.formatTimeOfDay(Long.parseLong(order.getCart().deliveryEndDate)));
    // When the start and end times are equal, only the start is shown. The end view is made
    // INVISIBLE, which keeps its space, and the separator is made GONE.
    if (order.getCart().getDeliverydate().equals(order.getCart().deliveryEndDate)) {
      holder.deliveryLabelView.setText("配送时间");
      holder.deliveryDateView.setVisibility(View.VISIBLE);
      holder.deliveryEndDateView.setVisibility(View.INVISIBLE);
      holder.dateSeparatorView.setVisibility(View.GONE);
    } else {
      holder.deliveryLabelView.setText("配送时间");
      holder.deliveryDateView.setVisibility(View.VISIBLE);
      holder.deliveryEndDateView.setVisibility(View.VISIBLE);
      holder.dateSeparatorView.setVisibility(View.VISIBLE);
    }
    // The payment badge depends on whether paytype is "1" and whether time remains before the
    // delivery date. "1" with no time left gives the first label. Not "1" with time left gives the
    // second. "1" with time left gives the third. Not "1" with no time left hides the badge.
    if (!DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))
        && order.getPayment().getStatus() != null && "1".equals(order.getPayment().getStatus().paytype)) {
      holder.payTypeView.setText("货到付款");
      holder.payTypeView.setVisibility(View.VISIBLE);
    } else if ((order.getPayment().getStatus() == null || !"1".equals(order.getPayment().getStatus().paytype))
        && DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))) {
      holder.payTypeView.setText("预约");
      holder.payTypeView.setVisibility(View.VISIBLE);
    } else if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))
        && order.payment.getStatus() != null && "1".equals(order.payment.getStatus().paytype)) {
      holder.payTypeView.setText("预约到付");
      holder.payTypeView.setVisibility(View.VISIBLE);
    } else
      holder.payTypeView.setVisibility(View.INVISIBLE);
    // 设置客户取消
    String cancelstatus = order.getPayment().getStatus() == null ? null : order.getPayment().getStatus().cancelstatus;
    // 设置已完成
    String confirmstatus = order.getPayment().getStatus() == null ? null : order.getPayment().getStatus().confirmstatus;
    // Status is set only for confirmstatus "2" or "3", or for cancelstatus "3". In any other case
    // the text is not set here.
    if ("2".equals(confirmstatus) || "3".equals(confirmstatus)) {
      holder.statusView.setText("已完成");
    } else if ("3".equals(cancelstatus)) {
      holder.statusView.setText("已取消");
    }

    if (("2".equals(confirmstatus) || "3".equals(confirmstatus))
        && !TextUtils.isEmpty(order.cosingtime)
        && !TextUtils.isEmpty(order.deliverystocktime)
        && !"已接单".equals(holder.statusView.getText().toString())
        && !"已预约".equals(holder.statusView.getText().toString())
        ) {
      holder.usedTimeView.setVisibility(View.VISIBLE);
      long currentT = System.currentTimeMillis();
      // Both timestamps are in seconds, and the difference is converted to minutes. For example,
      // 1800 s apart gives 30. Integer division drops any partial minute.
      long time = (Long.parseLong(order.cosingtime) * 1000 - Long
          .parseLong(order.deliverystocktime) * 1000) / 60000;
      holder.usedTimeView.setText("用时：" + time + "分钟");
    } else {
      holder.usedTimeView.setVisibility(View.GONE);
    }

    // The distance passed on is whatever the row shows when tapped, and it may still be empty if
    // the search has not returned.
    convertView.setOnClickListener(new OnClickListener() {

      @SuppressLint("NewApi")
      @Override
      public void onClick(View v) {
        Intent i = new Intent(context, FinishOrderDetailActivityNew.class);
        Bundle b = new Bundle();
        i.putExtra("juli_tv",holder.distanceView.getText().toString());
        b.putSerializable("order", order);
        i.putExtras(b);
        context.startActivity(i);
      }
    });

    return convertView;
  }



}
