/*
 * Loads one order's details from the server using the "orderid" intent extra and shows them in an
 * expandable product list with a header and footer. initView inflates the header and footer and
 * finds their text views. The success callback started in initData then fills those views from the
 * response's "result"."vo" object, which Gson maps to StoreOrderDetail. It also builds one group
 * per shop, each with that shop's products, and expands them all. The callback writes into fields
 * assigned in initView, so those fields must be set before the response arrives.
 */
package com.telnezo.delivery.activity;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.OrderDetailAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.model.StoreOrderDetail;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DPAlearyOrderDetailActivity extends BaseActivity {


	TextView shopName;// 收货人
	TextView shopTime;// 配送时间
	TextView shopAddress;// 配送地址
	TextView deliveryFee;// 配送费
	TextView orderNumber;// 订单号
	TextView finishTime;// 完成时间
	TextView orderTime;// 下单时间
	TextView totalPrice;// 商品总额
	TextView paymentStatus;// 付款状态
	TextView paymentAmount;//支付款
	TextView shopPhone;//收货人电话

	ExpandableListView productList;// 商品列表

	/**
	 * Left empty; this screen registers no listeners of its own.
	 */
	@Override
	public void setListener() {
		
	}

	@Override
	public void initData() {
		// The id is passed to queryOrderDetail as is; a missing extra passes null.
		String orderid = getIntent().getStringExtra("orderid");
		//订单id
		DeliveryApi.getInstance().queryOrderDetail(orderid, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request is only logged, so the header and footer keep their inflated
				// defaults.
				Log.i("xutils", arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				

				// When JsonUtils.isSuccess rejects the body, nothing is filled in and no adapter
				// is set.
				if (!JsonUtils.isSuccess(arg0.result)) {
					return;
				}
				JSONObject jObj = null;
				try {
					jObj = new JSONObject(arg0.result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject object = jObj.optJSONObject("result");
				String re = object.optString("vo");
				Gson gson = new Gson();
				StoreOrderDetail order = gson.fromJson(re, StoreOrderDetail.class);
				// Both delivery bounds arrive as strings holding long values; the start is
				// formatted as relative time and the end only as a time of day.
				String time = DateUtil.formatRelativeTime(Long.parseLong(order.cart.getDeliverydate()));
				String time2 = DateUtil.formatTimeOfDay(Long.parseLong(order.cart.deliveryEndDate));
				// The end time is appended only when the two raw strings differ, giving
				// "start~end"; equal strings show just the start.
				if (!order.cart.getDeliverydate().equals(order.cart.deliveryEndDate)) {
					time = time + "~" + time2;
				}
				
				// The completion time appears only when statedesc equals "已完成". INVISIBLE hides
				// the text but keeps its space in the footer.
				if ("已完成".equals(order.statedesc)) {
					finishTime.setText("完成时间:" + DateUtil.formatDateTime(Long.parseLong(order.cosingtime)));
				} else {
					finishTime.setVisibility(View.INVISIBLE);
				}
				
				shopName.setText("收货人:" + order.address.getName());
				shopPhone.setText(order.address.getMobile());
				shopTime.setText("配送时间:" + time);
				shopAddress.setText("配送地址:" + order.address.getAddr());
				int totalp = 0;

				// Fee and full are compared as strings. When equal, the whole total counts as
				// goods and the fee row and its divider are hidden. Otherwise the fee is taken
				// out, e.g. total 2500, fee 500 gives 2000, and the fee row is shown.
				if (order.cart.getFee().equals(order.cart.full)) {
					totalp = Integer.parseInt(order.cart.getTotal());
					findViewById(R.id.psfei_ll).setVisibility(View.GONE);
					findViewById(R.id.psfei_xian).setVisibility(View.GONE);
				} else {
					totalp = Integer.parseInt(order.cart.getTotal()) - Integer.parseInt(order.cart.getFee());
					findViewById(R.id.psfei_ll).setVisibility(View.VISIBLE);
					findViewById(R.id.psfei_xian).setVisibility(View.VISIBLE);
					deliveryFee.setText("￥" + MoneyFormat.formatCentsText(order.cart.getFee()));
				}
				totalPrice.setText("￥" + MoneyFormat.formatCentsText(String.valueOf(totalp)));
				// A paytype of "1" only changes the label; both branches show the same getPay
				// amount.
				if ("1".equals(order.payment.getStatus().paytype)) {
					paymentStatus.setText("货到付款");
					paymentAmount.setText("￥" + MoneyFormat.formatCentsText(String.valueOf(order.cart.getPay())));
				} else {
					paymentStatus.setText("实付款");
					paymentAmount.setText("￥" + MoneyFormat.formatCentsText(String.valueOf(order.cart.getPay())));
				}
				orderNumber.setText("订单号:" + order.orderidview);
				orderTime.setText("下单时间:" + DateUtil.formatDateTime(Long.parseLong(order.createdate)));
				List<Shoppinglist> shops = order.cart.getShoppinglist();
				// Index i of products holds the products of shop i, so the adapter can pair each
				// group with its children by position.
				List<List<Products>> products = new ArrayList<List<Products>>();

				for (int i = 0; i < shops.size(); i++) {
					products.add(shops.get(i).getProducts());
				}

				// Removes the default expand/collapse arrow from the groups.
				productList.setGroupIndicator(null);
				OrderDetailAdapter adp = new OrderDetailAdapter(shops, products, DPAlearyOrderDetailActivity.this, null);
				productList.setAdapter(adp);
				// 展开全部分组
				int size = adp.getGroupCount();
				// Every group is expanded once after the adapter is set, so no shop starts
				// collapsed.
				for (int i = 0; i < size; i++) {
					productList.expandGroup(i);
				}
			}
		});
	}

	@Override
	public void initView() {
		// The content view is set first so that findViewById below can find the list.
		this.BaseSetContentView(R.layout.activiry_dp_order_datail);
		tv_header_text.setText("订单详情");
		View headView = View.inflate(this, R.layout.include_shop_hard, null);
		View footView = View.inflate(this, R.layout.include_shop_footer, null);

		productList = (ExpandableListView) findViewById(R.id.oder_product_el);
		// The header and footer scroll with the list, and their text views are looked up inside
		// these inflated views rather than in the activity layout.
		productList.addHeaderView(headView);
		productList.addFooterView(footView);

		shopName = (TextView) headView.findViewById(R.id.shname);
		shopTime = (TextView) headView.findViewById(R.id.shtime);
		totalPrice = (TextView) footView.findViewById(R.id.spje_tv);
		shopAddress = (TextView) headView.findViewById(R.id.shaddress);
		deliveryFee = (TextView) footView.findViewById(R.id.jspsf);
		orderNumber = (TextView) footView.findViewById(R.id.orderViewid);
		finishTime = (TextView) footView.findViewById(R.id.wcshij);
		orderTime = (TextView) footView.findViewById(R.id.xdshi);
		paymentStatus= (TextView) footView.findViewById(R.id.sfkuang);
		paymentAmount= (TextView) footView.findViewById(R.id.sfk_tv);
		shopPhone = (TextView) headView.findViewById(R.id.shphone);
	}
}
