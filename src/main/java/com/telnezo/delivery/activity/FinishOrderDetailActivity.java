/*
 * Shows a read-only detail screen for one finished or cancelled order, passed in the launching
 * Intent as a serialized Order under "order". initView binds the layout's views. initData then
 * fills them from the order (status, timestamps, amounts, pickup shop, customer address) and
 * builds an expandable product list grouped by shopping list. setListener wires the phone icon to
 * a popup that offers a call to the customer or to a service number. initData writes into views
 * found by initView, so initView must run first.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.OrderDetailAdapter2;
import com.telnezo.delivery.customView.OrderActionListener;
import com.telnezo.delivery.customView.OrderPopup;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单详情
 */
public class FinishOrderDetailActivity extends BaseActivity {
    public String sourceFlag;
    /**
     * Holds the most recent popup so its callbacks can dismiss it after starting a call; a new
     * popup replaces it on every tap of the phone icon.
     */
    OrderPopup callPopup;
    Order order;
    /**
     * Static, so a single reference is shared by every instance of this activity; initData writes
     * the status here and later reads the text back to choose the timestamp layout.
     */
    public static TextView orderStatusView;

    private TextView orderFeeView;
    private TextView productsTotalView;
    private TextView freightSysView;
    private TextView pickupShopView;
    private TextView pickupAddressView;
    private TextView addressNameView;
    private TextView addressDetailView;
    private ImageView phoneButton;
    private ExpandableListView productsListView;

    OrderDetailAdapter2 productAdapter;
    private TextView placedTimeView;
    private TextView acceptedTimeView;
    private TextView deliveryTimeView;
    private TextView completedTimeView;

    private TextView orderIdView;

    @Override
    public void initData() {
        Intent intent = getIntent();
        sourceFlag = intent.getStringExtra("flag");

        // The extra must be a non-null Order with a payment status, cart, address and at least one
        // shopping list entry, since each is dereferenced below without checks.
        order = (Order) intent.getSerializableExtra("order");

        String cancelstatus = order.getPayment().getStatus().cancelstatus;
        String confirmstatus = order.getPayment().getStatus().confirmstatus;
        // Confirm status is tested first, so a confirmstatus of "2" or "3" shows 已完成 even when
        // cancelstatus is also "3"; the cancel text applies only otherwise.
        if ("2".equals(confirmstatus) || "3".equals(confirmstatus)) {
            orderStatusView.setText("已完成");
        } else {
            if ("3".equals(cancelstatus)) {
                orderStatusView.setText("已取消");
            }
        }

        orderIdView.setText("订单编号:" + order.orderidview);
        // Only createdate is null-checked; the other timestamp strings go straight to
        // Long.parseLong and must hold numeric text, or a NumberFormatException ends initData.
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
        // 订单金额
        if (!"0".equals(order.getCart().getFee())) {
            orderFeeView.setText("￥" + MoneyFormat.formatCentsText(order.getCart().getFee()));
        } else {
            orderFeeView.setText("￥" + MoneyFormat.formatCents(order.getCart().freightRedmoney));
        }
        // 购物车总额
        productsTotalView.setText("￥" + MoneyFormat.formatCents(order.getCart().getTotal()));
        // 系统奖励金额
        String freightSys = order.getCart().freightSys;
        // A null or "0" reward is shown as the fixed text ￥0.00 instead of being passed to the
        // formatter.
        if (freightSys != null && !"0".equals(freightSys)) {
            freightSysView.setText("￥" + MoneyFormat.formatCentsText(order.getCart().freightSys));
        } else {
            freightSysView.setText("￥0.00");
        }

        // Pickup shop name and address come from the first shopping list entry only; get(0) throws
        // if the list is empty.
        pickupShopView.setText(order.getCart().getShoppinglist().get(0).getShopname());
        pickupAddressView.setText(order.getCart().getShoppinglist().get(0).getAddr());

        addressNameView.setText(order.getAddress().getName());
        addressDetailView.setText(order.getAddress().getAddr());

        // 商品展示列表
        List<Shoppinglist> shoppinglist = order.getCart().getShoppinglist();
        List<List<Products>> list = new ArrayList<List<Products>>();
        // Builds the child data in group order: entry i of list holds the products of shopping
        // list i, matching the groups handed to OrderDetailAdapter2 alongside it.
        for (int i = 0; i < shoppinglist.size(); i++) {
            list.add(shoppinglist.get(i).getProducts());
        }
        productsListView.setGroupIndicator(null);
        productAdapter = new OrderDetailAdapter2(shoppinglist, list, this, order);
        productsListView.setAdapter(productAdapter);
        // With no header or footer views and no group expanded yet, the item count equals the
        // number of groups; for example, three shopping lists give a count of 3, and groups 0 to 2
        // are expanded.
        int groupCount = productsListView.getCount();
        // group都展开显示
        for (int i = 0; i < groupCount; i++) {
            productsListView.expandGroup(i);
        }

    }

    @Override
    public void initView() {
        BaseSetContentView(R.layout.activity_finish_order_detail);
        tv_header_text.setText("订单详情");
        orderStatusView = (TextView) findViewById(R.id.order_status);
        orderFeeView = (TextView) findViewById(R.id.order_fee_tv);
        productsTotalView = (TextView) findViewById(R.id.products_total_tv);
        freightSysView = (TextView) findViewById(R.id.freightSys_tv);
        pickupShopView = (TextView) findViewById(R.id.quhuo_tv);
        pickupAddressView = (TextView) findViewById(R.id.quhuo_address);

        addressNameView = (TextView) findViewById(R.id.address_username_tv);
        addressDetailView = (TextView) findViewById(R.id.address_user_address);

        phoneButton = (ImageView) findViewById(R.id.phone_number);

        productsListView = (ExpandableListView) findViewById(R.id.products_lv);

        placedTimeView = (TextView) findViewById(R.id.xiadan_time_tv);
        acceptedTimeView = (TextView) findViewById(R.id.jiedan_time_tv);
        deliveryTimeView = (TextView) findViewById(R.id.peisong_time_tv);
        completedTimeView = (TextView) findViewById(R.id.wancheng_time_tv);

        orderIdView = (TextView) findViewById(R.id.order_viewid);

    }

    @Override
    public void setListener() {

        phoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callPopup = new OrderPopup(FinishOrderDetailActivity.this,
                        new OrderActionListener() {

                            @Override
                            public void onCallCustomer() {
                                // Intent.ACTION_CALL places the call directly instead of opening
                                // the dialer, which Android allows only with the CALL_PHONE
                                // permission; the number is the customer's mobile from the order
                                // address.
                                Uri uri = Uri.parse("tel:" + order.getAddress().getMobile());
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(uri);
                                startActivity(intent);
                                if (callPopup != null && callPopup.isShowing())
                                    callPopup.dismiss();
                            }

                            @Override
                            public void onContactService() {
                                // Same direct-call flow as onCallCustomer but to a fixed number;
                                // the popup is dismissed after startActivity returns.
                                Uri uri = Uri.parse("tel:4000000000");
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(uri);
                                startActivity(intent);
                                if (callPopup != null && callPopup.isShowing())
                                    callPopup.dismiss();
                            }
                        });
                // Anchored to llcontent at the bottom centre with no offset.
                callPopup.showAtLocation(llcontent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

}
