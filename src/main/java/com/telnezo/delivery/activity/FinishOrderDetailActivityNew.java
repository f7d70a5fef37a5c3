/*
 * Shows the detail of a finished order, passed as a serialized Order under "order", as one
 * ExpandableListView. Its header holds the status, delivery window, payment tag, amounts, and shop
 * and customer details; its footer holds the order timestamps. initView inflates the header and
 * footer layouts, binds their views, wires the two route buttons to RouteActivity and attaches
 * both to the list. initData then fills every view from the order, sets the phone-number click
 * handlers and installs the product adapter with all groups expanded. initData writes into views
 * found in initView, so initView must run first.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.OrderDetailAdapter2;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单 详情界面
 */
public class FinishOrderDetailActivityNew extends BaseActivity {

    public String sourceFlag;
    Order order;
    /**
     * Static, so one reference is shared across instances of this class; initData sets the status
     * text and reads it back to choose between the cancel and delivery timestamps.
     */
    public static TextView orderStatusView;

    private TextView customerPayView;
    private TextView systemRewardView;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView usernameView;
    private TextView addressView;
    private ExpandableListView productsListView;

    OrderDetailAdapter2 productAdapter;
    private TextView placedTimeView;
    private TextView acceptedTimeView;
    private TextView deliveryTimeView;
    private TextView completedTimeView;
    private TextView deliveryEndDateView;
    private TextView deliveryDateView;
    private TextView commentView;

    /**
     * Inflated without a parent in initView and added as the list header, so its views scroll with
     * the products instead of staying fixed.
     */
    View headerView;
    private TextView orderTimeView;
    private TextView extraTimeView;
    private TextView reservedPaymentView;
    private TextView shopPhoneView;
    private TextView receiverPhoneView;
    private View timeHeaderView;
    private TextView distanceView;

    @Override
    public void initData() {
        Intent intent = getIntent();
        sourceFlag = intent.getStringExtra("flag");

        order = (Order) intent.getSerializableExtra("order");

        // Picks the payment tag from DateUtil.hasTimeRemaining for the delivery date and whether
        // paytype is "1". False with "1" gives 货到付款. True with a paytype other than "1", or no
        // status, gives 预约. True with "1" gives 预约到付. False without "1" hides the tag as
        // INVISIBLE, so the row keeps its space. Every branch checks that the status is non-null
        // before reading paytype.
        if (!DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate())) &&
                order.getPayment().getStatus() != null &&
                "1".equals(order.getPayment().getStatus().paytype)) {
            reservedPaymentView.setText("货到付款");
            reservedPaymentView.setVisibility(View.VISIBLE);
        } else if ((order.getPayment().getStatus() == null || !"1".equals(order.getPayment().getStatus().paytype)) &&
                DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate()))) {
            reservedPaymentView.setText("预约");
            reservedPaymentView.setVisibility(View.VISIBLE);
        } else if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate())) &&
                order.payment.getStatus() != null && "1".equals(order.payment.getStatus().paytype)) {
            reservedPaymentView.setText("预约到付");
            reservedPaymentView.setVisibility(View.VISIBLE);
        } else {
            reservedPaymentView.setVisibility(View.INVISIBLE);
        }

        // 顾客留言：需判断是否有留言
        if (!TextUtils.isEmpty(order.getCart().comment)) {
            commentView.setText(order.getCart().comment == null ? "无" : order.getCart().comment);
        } else {
            commentView.setVisibility(View.GONE);
            headerView.findViewById(R.id.comment).setVisibility(View.GONE);
        }

        // Both ends of the window are formatted before they are compared, so deliveryEndDate must
        // be numeric text even when it ends up hidden.
        deliveryDateView.setText(DateUtil.formatRelativeTime(Long.parseLong(
                order.getCart().getDeliverydate())));
        deliveryEndDateView.setText(DateUtil.formatTimeOfDay(
                Long.parseLong(order.getCart().deliveryEndDate)));
        // Compares the raw strings. Identical start and end mean a single time: only the start is
        // shown, the end stays INVISIBLE to keep alignment, and extraTimeView is removed.
        // Otherwise both ends and extraTimeView are shown.
        if (order.getCart().getDeliverydate().equals(order.getCart().deliveryEndDate)) {
            deliveryDateView.setVisibility(View.VISIBLE);
            deliveryEndDateView.setVisibility(View.INVISIBLE);
            extraTimeView.setVisibility(View.GONE);
        } else {
            deliveryDateView.setVisibility(View.VISIBLE);
            deliveryEndDateView.setVisibility(View.VISIBLE);
            extraTimeView.setVisibility(View.VISIBLE);
        }

        // A missing payment status is tolerated here; neither branch below then runs, and the
        // status view keeps whatever text it already has.
        String cancelstatus = order.getPayment().getStatus() == null ? null : order.getPayment().getStatus().cancelstatus;
        String confirmstatus = order.getPayment().getStatus() == null ? null : order.getPayment().getStatus().confirmstatus;
        // Confirm status is tested first, so 已完成 wins over a cancelstatus of "3".
        if ("2".equals(confirmstatus) || "3".equals(confirmstatus)) {
            orderStatusView.setText("已完成");
        } else {
            if ("3".equals(cancelstatus)) {
                orderStatusView.setText("已取消");
            }
        }

        orderTimeView.setText("订单编号：" + order.orderidview);
        if (order.createdate != null) {
            placedTimeView.setText("下单时间:"
                    + DateUtil.formatDateTime(Long.parseLong(order.createdate)));
        } else {
            placedTimeView.setVisibility(View.GONE);
        }
        acceptedTimeView.setText("接单时间:"
                + DateUtil.formatDateTime(Long.parseLong(order.deliverytime)));

        // 已取消的订单显示取消时间，否则显示配送时间和完成时间
        if ("已取消".equals(orderStatusView.getText().toString())) {
            deliveryTimeView.setVisibility(View.GONE);
            completedTimeView.setText("取消时间:"
                    + DateUtil.formatDateTime(Long.parseLong(order.cosingtime)));
        } else {
            deliveryTimeView.setVisibility(View.VISIBLE);
            deliveryTimeView.setText("配送时间:"
                    + DateUtil.formatDateTime(Long.parseLong(order.deliverystocktime)));
            completedTimeView.setText("完成时间:"
                    + DateUtil.formatDateTime(Long.parseLong(order.cosingtime)));
        }
        ///顾客支付，系统奖励，实际收益
        String fee = order.getCart().getFee();
        //系统津贴
        String freightSys = order.getCart().freightSys;
        //实际收益
        String actualIncome = String.valueOf((TextUtils.isEmpty(fee) ? 0 : Integer.parseInt(fee))
                + (TextUtils.isEmpty(freightSys) ? 0 : Integer.parseInt(freightSys)));
        // 顾客支付订单金额
        customerPayView.setText("顾客支付：￥" + MoneyFormat.formatCentsText(
                order.getCart().getFee()));
        // 系统奖励金额
        if (freightSys != null && !"0".equals(freightSys)) {
            systemRewardView.setText("系统奖励：￥" + MoneyFormat.formatCentsText(
                    order.getCart().freightSys));
        } else {
            systemRewardView.setText("系统奖励：￥0.00");

        }
        // The blocks from here on overwrite the two amount lines in sequence, so their order
        // matters. With no fee, the customer-pay line is relabelled to show the reward, and the
        // reward line is hidden so only one line remains; for example, fee "0" and freightSys
        // "300" put 系统奖励 with 300 formatted on the pay line.
        if (TextUtils.isEmpty(fee) || "0".equals(fee)) {
            systemRewardView.setVisibility(View.GONE);
            customerPayView.setText("系统奖励：￥" + MoneyFormat.formatCentsText(freightSys));
        }
        // A missing or zero reward hides the reward line, leaving only the customer payment.
        if (TextUtils.isEmpty(freightSys) || "0".equals(freightSys)) {
            systemRewardView.setVisibility(View.GONE);
        }
        //实际收益为0
        if ("0".equals(actualIncome)) {
            customerPayView.setVisibility(View.VISIBLE);
            systemRewardView.setVisibility(View.GONE);
            customerPayView.setText("￥0.00");
        }

        shopNameView.setText(order.getCart().getShoppinglist().get(0).getShopname());
        shopAddressView.setText(order.getCart().getShoppinglist().get(0).getAddr());
        // The shop phone row is shown only when the first shopping list entry has a number; the
        // click handler is set either way, but a GONE view receives no clicks.
        if (!TextUtils.isEmpty(order.getCart().getShoppinglist().get(0).shopphone)) {
            shopPhoneView.setText(order.getCart().getShoppinglist().get(0).shopphone);
            shopPhoneView.setVisibility(View.VISIBLE);
        } else {
            shopPhoneView.setVisibility(View.GONE);
        }
        //拨打商家电话。
        shopPhoneView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the number from the order at click time and hands it to PhoneUtil.dial.
                PhoneUtil.dial(FinishOrderDetailActivityNew.this,
                        order.getCart().getShoppinglist().get(0).shopphone);
            }
        });

        usernameView.setText(order.getAddress().getName());
        addressView.setText(order.getAddress().getAddr());
        // The customer's mobile is shown as tappable text; the handler below reads it from the
        // order again when clicked.
        receiverPhoneView.setText(order.getAddress().getMobile());

        //拨打顾客电话
        receiverPhoneView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneUtil.dial(FinishOrderDetailActivityNew.this,
                        order.getAddress().getMobile());
            }
        });
        // 商品展示列表
        List<Shoppinglist> shoppinglist = order.getCart().getShoppinglist();
        List<List<Products>> list = new ArrayList<>();
        for (int i = 0; i < shoppinglist.size(); i++) {
            list.add(shoppinglist.get(i).getProducts());
        }
        productsListView.setGroupIndicator(null);
        productAdapter = new OrderDetailAdapter2(shoppinglist, list, this, order);
        productsListView.setAdapter(productAdapter);
        // Uses the adapter's group count instead of the list's item count, because the header and
        // footer added in initView count as list items and would push the loop past the last
        // group.
        int groupCount = productsListView.getExpandableListAdapter().getGroupCount();
        // group都展开显示
        for (int i = 0; i < groupCount; i++) {
            productsListView.expandGroup(i);
        }

    }

    @Override
    public void initView() {
        BaseSetContentView(R.layout.activity_finish_order_detail_new);
        tv_header_text.setText("订单详情");

        // Both layouts are inflated with no parent, and their views are found by id on the
        // inflated objects, since neither is part of the content layout until it is added to the
        // list at the end of this method.
        headerView = View.inflate(this, R.layout.include_ywc_detail, null);
        timeHeaderView= View.inflate(this, R.layout.include_detail_time, null);
        headerView.setBackgroundColor(Color.parseColor("#f6f5fa"));

        // 顾客地址和商家地址的距离
        distanceView = (TextView) headerView.findViewById(R.id.juli_tv);
        // The distance text is taken as-is from the "juli_tv" extra, without formatting.
        String intentExtra = getIntent().getStringExtra("juli_tv");
        distanceView.setText(intentExtra);

        // 打开路线界面
        TextView shopAddReserve = (TextView) headerView.findViewById(R.id.luxian_tv_qh);
        TextView addShopReserve = (TextView) headerView.findViewById(R.id.luxian_tv);

        // 到商家的路线
        shopAddReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinishOrderDetailActivityNew.this,
                        RouteActivity.class);
                intent.putExtra("endLat",
                        (order.getCart().getShoppinglist().get(0).gps).getLatitude());
                intent.putExtra("endLong",
                        (order.getCart().getShoppinglist().get(0).gps).getLongitude());
                startActivity(intent);
            }
        });
        // 商家到收货地址的路线
        addShopReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinishOrderDetailActivityNew.this,
                        RouteActivity.class);
                intent.putExtra("endLat", order.address.getGps().getLatitude());
                intent.putExtra("endLong", order.address.getGps().getLongitude());
                intent.putExtra("starLat",
                        (order.cart.getShoppinglist().get(0).gps).getLatitude());
                intent.putExtra("starLong",
                        (order.cart.getShoppinglist().get(0).gps).getLongitude());
                startActivity(intent);
            }
        });

        reservedPaymentView = (TextView) headerView.findViewById(R.id.yuyuedaofu_tv);

        orderStatusView = (TextView) headerView.findViewById(R.id.order_status_tv);
        //配送时间
        deliveryDateView = (TextView) headerView.findViewById(R.id.deliverydate_tv);
        extraTimeView = (TextView) headerView.findViewById(R.id.yc);
        //配送时间上限
        deliveryEndDateView = (TextView) headerView.findViewById(R.id.deliveryenddate_tv);
        customerPayView = (TextView) headerView.findViewById(R.id.gukezf_tv_free);
        systemRewardView = (TextView) headerView.findViewById(R.id.xtjiangli);
        commentView = (TextView) headerView.findViewById(R.id.more_tv);
        shopNameView = (TextView) headerView.findViewById(R.id.shop_name);

        shopPhoneView = (TextView) headerView.findViewById(R.id.shop_phone);

        shopAddressView = (TextView) headerView.findViewById(R.id.shop_address);

        usernameView = (TextView) headerView.findViewById(R.id.username_tv);

        addressView = (TextView) headerView.findViewById(R.id.address_tv);

        receiverPhoneView = (TextView) headerView.findViewById(R.id.shouhuo_phone);

        productsListView = (ExpandableListView) findViewById(R.id.products_lv);

        placedTimeView = (TextView) timeHeaderView.findViewById(R.id.xiadan_time_tv);
        acceptedTimeView = (TextView) timeHeaderView.findViewById(R.id.jiedan_time_tv);
        deliveryTimeView = (TextView) timeHeaderView.findViewById(R.id.peisong_time_tv);
        completedTimeView = (TextView) timeHeaderView.findViewById(R.id.wancheng_time_tv);
        // Forced visible here; initData later fills it with either the completion time or the
        // cancel time.
        completedTimeView.setVisibility(View.VISIBLE);

        orderTimeView = (TextView) headerView.findViewById(R.id.order_time);
        // Header and footer are added before initData sets the adapter, which older Android
        // versions require for header views.
        productsListView.addHeaderView(headerView);
        productsListView.addFooterView(timeHeaderView);

    }

    /**
     * Empty because every click handler is attached in initView or initData.
     */
    @Override
    public void setListener() {
    }

}
