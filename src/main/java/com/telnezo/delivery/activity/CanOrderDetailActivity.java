/*
 * Shows one order taken from the Intent and lets the courier grab it. The base onCreate runs
 * initView to bind views, initData to fill them from the Order and setListener to wire the grab
 * button and the phone icon. A grab posts the order id through DeliveryApi, and on success it
 * returns result 0 and closes. On failure it shows the server's msg. The phone icon opens an
 * OrderPopup that dials either the customer or a fixed service number. orderStatusTv and
 * grabButton are static, so they point at the views of the instance created last.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ReadOnlyOrderDetailAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.OrderActionListener;
import com.telnezo.delivery.customView.OrderPopup;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可抢单详情
 */
@Deprecated
public class CanOrderDetailActivity extends BaseActivity {

    ReadOnlyOrderDetailAdapter productAdapter;
    private TextView orderFeeTv;
    private TextView productsTotalTv;
    private TextView freightSysTv;//配送费
    private TextView pickupShopTv;
    private TextView pickupAddressTv;
    private TextView addressUsernameTv;
    private TextView addressUserAddressTv;
    private ExpandableListView productsListView;
    private TextView orderIdTv;

    private ImageView phoneIcon;

    /**
     * Static fields are shared by every instance and are overwritten by each initView.
     */
    public static TextView orderStatusTv;
    public static TextView grabButton;
    OrderPopup callPopup;
    public String flag;

    private TextView orderTimeTv;

    /**
     * The status label is the booked one when DateUtil.hasTimeRemaining returns true for the
     * delivery date parsed as a long, and the pending label otherwise. A non-numeric delivery date
     * throws NumberFormatException.
     */
    @Override
    public void initData() {
        // The "order" extra has to be present along with its cart and address, because they are
        // dereferenced without checks.
        Intent bundle = getIntent();
        flag = bundle.getStringExtra("flag");
        order = (Order) bundle.getSerializableExtra("order");
        //备注
        final TextView beizhu = (TextView) findViewById(R.id.beizhu);
        final TextView more = (TextView) findViewById(R.id.more_tv);
        // A null or empty comment hides both views. One of 12 characters is ellipsized in the
        // middle and shows "more". One of 5 characters is shown in full with "more" hidden.
        if (order.getCart().comment != null && !"".equals(order.getCart().comment)) {
            beizhu.setText("备注:" + order.getCart().comment);
            more.setVisibility(View.VISIBLE);
            beizhu.setVisibility(View.VISIBLE);
            if (order.getCart().comment.length() >= 10) {
                beizhu.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                more.setVisibility(View.VISIBLE);
            } else {
                beizhu.setEllipsize(null);
                more.setVisibility(View.GONE);
            }
        } else {
            more.setVisibility(View.GONE);
            beizhu.setVisibility(View.GONE);
        }
        // The listener is set even when the view is hidden, and it hands the full comment to
        // CommentActivity.
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CanOrderDetailActivity.this, CommentActivity.class);
                intent.putExtra("comment", order.getCart().comment);
                startActivity(intent);
            }
        });
        //初始化视图数据
        if (DateUtil.hasTimeRemaining(Long.parseLong(order.getCart().getDeliverydate())))
            orderStatusTv.setText("预约");
        else
            orderStatusTv.setText("待接单");

        orderIdTv.setText("订单号:" + order.orderidview);
        // A null createdate hides the row. Otherwise it is parsed as a long and formatted.
        if (null != order.createdate)
            orderTimeTv.setText("下单时间:" + DateUtil.formatDateTime(Long.parseLong(order.createdate)));
        else
            orderTimeTv.setVisibility(View.GONE);
        // Only the exact string "0" switches to freightRedmoney through formatCents. Any other fee
        // text is formatted with formatCentsText.
        if (!"0".equals(order.getCart().getFee()))
            orderFeeTv.setText("￥" + MoneyFormat.formatCentsText(order.getCart().getFee()));
        else
            orderFeeTv.setText("￥" + MoneyFormat.formatCents(order.getCart().freightRedmoney));
        productsTotalTv.setText("￥" + MoneyFormat.formatCentsText(order.getCart().getTotal()));

        /*配送费*/
        if (null != order.getCart().freightSys && !"0".equals(order.getCart().freightSys))
            freightSysTv.setText("￥" + MoneyFormat.formatCentsText(order.getCart().freightSys));
        else
            freightSysTv.setText("￥0.00");

        // Pickup shows only the first shop, so an empty shopping list throws
        // IndexOutOfBoundsException here.
        pickupShopTv.setText(order.getCart().getShoppinglist().get(0).getShopname());
        pickupAddressTv.setText(order.getCart().getShoppinglist().get(0).getAddr());

        addressUsernameTv.setText(order.getAddress().getName());
        addressUserAddressTv.setText(order.getAddress().getAddr());


        //设置商品列表
        List<Shoppinglist> mapList = order.getCart().getShoppinglist();
        // Children are built in shop order, so group i of the list pairs with the products of shop
        // i.
        List<List<Products>> childList = new ArrayList<>();
        for (int i = 0; i < mapList.size(); i++) {
            childList.add(mapList.get(i).getProducts());
        }
        // Removes the default expand arrow.
        productsListView.setGroupIndicator(null);
        productAdapter = new ReadOnlyOrderDetailAdapter(mapList, childList, this, order);
        productsListView.setAdapter(productAdapter);
        // the count is taken before expanding, so it covers only the groups
        int count = productsListView.getCount();
        for (int j = 0; j < count; j++) {
            productsListView.expandGroup(j);
        }
    }

    @Override
    public void initView() {
        // This must come first: the findViewById calls below only find views once the activity
        // layout is in the base frame.
        BaseSetContentView(R.layout.activity_can_order_detail);
        tv_header_text.setText("订单详情");

        orderStatusTv = (TextView) findViewById(R.id.order_status);
        orderFeeTv = (TextView) findViewById(R.id.order_fee_tv);
        productsTotalTv = (TextView) findViewById(R.id.products_total_tv);
        freightSysTv = (TextView) findViewById(R.id.freightSys_tv);
        pickupShopTv = (TextView) findViewById(R.id.quhuo_tv);
        pickupAddressTv = (TextView) findViewById(R.id.quhuo_address);
        addressUsernameTv = (TextView) findViewById(R.id.address_username_tv);
        addressUserAddressTv = (TextView) findViewById(R.id.address_user_address);
        phoneIcon = (ImageView) findViewById(R.id.phone_number);
        productsListView = (ExpandableListView) findViewById(R.id.products_lv);

        grabButton = (TextView) findViewById(R.id.tv_but);
        orderIdTv = (TextView) findViewById(R.id.order_viewid);
        orderTimeTv = (TextView) findViewById(R.id.xiadan_time_tv);

    }

    @Override
    public void setListener() {
        // Every tap sends a new request, with nothing guarding against repeat taps.
        grabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body is {"orderid": ...}. If put fails, the empty object is still sent.
                JSONObject body = new JSONObject();
                try {
                    body.put("orderid", order.getOrderid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DeliveryApi.getInstance().grabOrder(body.toString(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // JsonUtils.isSuccess alone decides success. After it, the caller gets
                        // result code 0, and finish(true) behaves like a plain finish.
                        if (JsonUtils.isSuccess(response.result)) {
                            Toast.makeText(CanOrderDetailActivity.this, "抢单成功!请按\"配送中\"查看", Toast.LENGTH_LONG).show();
                            CanOrderDetailActivity.this.setResult(0);
                            CanOrderDetailActivity.this.finish(true);
                        } else {
                            // errMsg stays empty if the body is not JSON, and optString also gives
                            // "" when msg is missing, so the toast can be blank.
                            String errMsg = "";
                            try {
                                JSONObject msgJson = new JSONObject(response.result);
                                errMsg = msgJson.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(CanOrderDetailActivity.this, errMsg, 300).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(CanOrderDetailActivity.this, "连接服务器失败!", 300).show();
                    }
                });
            }
        });

        // Each tap builds a new popup and keeps it in callPopup, so that the dial callbacks can
        // dismiss it after starting the call.
        phoneIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callPopup = new OrderPopup(CanOrderDetailActivity.this, new OrderActionListener() {
                    @Override
                    public void onCallCustomer() {
                        Uri uri = Uri.parse("tel:" + order.getAddress().getMobile());
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which needs the CALL_PHONE permission.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(uri);
                        startActivity(intent);
                        if (null != callPopup && callPopup.isShowing())
                            callPopup.dismiss();
                    }

                    @Override
                    public void onContactService() {
                        Uri uri = Uri.parse("tel:4000000000");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(uri);
                        startActivity(intent);
                        if (null != callPopup && callPopup.isShowing())
                            callPopup.dismiss();
                    }
                });
                // The popup is anchored to the base content frame at the bottom centre.
                callPopup.showAtLocation(llcontent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Assigned in initData and read later by the click listeners.
     */
    Order order;
}
