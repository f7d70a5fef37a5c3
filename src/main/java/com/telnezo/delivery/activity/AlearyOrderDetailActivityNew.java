/*
 * Shows the details of one delivery order passed in through the launching intent and lets the
 * courier move it between dispatch states. initView binds the header, footer and product-list
 * views and picks a payment/appointment badge; initData then fills in times, status-dependent
 * buttons, fee lines, shop and receiver details, builds the expandable product list and requests
 * the deliverer profile. The order, the status label and the confirm and cancel buttons are
 * static, so listener and callback classes constructed with this activity reach the same objects.
 * initView must run before initData and setListener, because both use views it assigns. Status
 * changes and completion go out through DeliveryApi with callback objects that receive this
 * activity.
 */
package com.telnezo.delivery.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.EditableOrderDetailAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.customView.ShareDialog;
import com.telnezo.delivery.customView.VerifyCodeSuccessDialog;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.EncodeUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so it can be handed to handleIntent in initView; both handler
 * methods only print an empty line.
 */
public class AlearyOrderDetailActivityNew extends BaseActivity implements
		IWXAPIEventHandler {
	private TextView usernameTv, addressTv;
	private TextView shopNameTv, shopAddressTv;
	private TextView shouhuoPhone;// 商家电话
	private TextView routeDistrictTv;
	private TextView gukezfFreeTv, freeXitongTv;// 费用信息

	private TextView orderTimeTv; // 订单编号
	private TextView createTimeTv; // 下单时间
	private TextView acceptTimeTv; // 接单时间
	private TextView deliveryTimeTv; // 配送时间

	/**
	 * Static, so it is reassigned by every instance's initView and the last created detail screen
	 * owns it.
	 */
	public static TextView orderStatusTv;// 订单状态
	private TextView routeTv;
	private TextView zaixianzhifuTv;
	TextView dispatchHintTv;
	View headerView;
	private RelativeLayout rootLayout;
	LinearLayout messageLayout;
	private TextView messageTv;
	TextView hintTv;
	private TextView deliveryDateTv;// 配送时间
	private TextView deliveryEndDateTv;// 配送结束时间
	private TextView dateSeparatorTv;
	public TextView prepareTv;// 准备配送tv

	Handler handler;
	private View timeInfoView;

	private TextView distanceTv;
	/**
	 * Set in onDestroy and public, so asynchronous code holding this activity can check it before
	 * touching views.
	 */
	public boolean destroyed = false;

	public static TextView confirmButton;
	public static TextView cancelButton;
	/**
	 * Replaced from the "order" intent extra in each initView; every other method here reads this
	 * shared instance.
	 */
	public static Order currentOrder;

	private ExpandableListView productList;

	public static IWXAPI wxApi = null;

	EditableOrderDetailAdapter productAdapter;

	VerifyCodeSuccessDialog loadingDialog;// 完成配送的loadingdialog
	LoadingDialog statusDialog;

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Both null checks let teardown proceed when no handler or runnable was ever set; removing
		// the runnable stops it firing after destruction.
		if (handler != null) {
			if (mRunnable != null) {
				handler.removeCallbacks(mRunnable);
			}
		}
		super.onDestroy();
	}

	/**
	 * Sends an empty JSON object ("{}") as the request body; the response is handled by
	 * AlearyOrderNewProfileCallback.
	 */
	private void refreshOrder() {
		JSONObject object = new JSONObject();
		String param = object.toString();

		DeliveryApi.getInstance().getDeliverProfile(param,
				new AlearyOrderNewProfileCallback(this));

	}

	@Override
	public void setListener() {
		// confirmButton and cancelButton are assigned in initView, so calling this earlier would
		// throw a NullPointerException.
		confirmButton.setOnClickListener(new AlearyOrderNewConfirmClickListener(this));
		cancelButton.setOnClickListener(new AlearyOrderNewCancelClickListener(this));
	}

	private Runnable mRunnable;

	private TextView receiverPhoneTv;

	String deliverymanId;

	ShareDialog shareDialog;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_aleary_order_detail_new);
		// Later code dereferences the order, its cart, payment and address without null checks, so
		// the intent must carry a complete Order.
		currentOrder = (Order) getIntent().getSerializableExtra("order");
		tv_header_text.setText("订单详情");
		headerView = View.inflate(this, R.layout.include_psz_detail, null);

		timeInfoView = View.inflate(this, R.layout.include_detail_time, null);

		distanceTv = (TextView) headerView.findViewById(R.id.juli_tv);
		String juliStr = getIntent().getStringExtra("juli_tv");
		distanceTv.setText(juliStr);

		routeDistrictTv = (TextView) headerView.findViewById(R.id.luxian_tv_qh);
		routeTv = (TextView) headerView.findViewById(R.id.luxian_tv);
		zaixianzhifuTv = (TextView) headerView.findViewById(R.id.yuyuedaofu_tv);
		messageLayout = (LinearLayout) headerView.findViewById(R.id.message_ll);
		messageTv = (TextView) headerView.findViewById(R.id.message);
		hintTv = (TextView) headerView.findViewById(R.id.TextView2);
		prepareTv = (TextView) findViewById(R.id.beihuo_tv);

		// The delivery date is a numeric string parsed to long (a non-numeric value throws). Four
		// cases: paytype "1" with no time left gives cash on delivery; no status or another
		// paytype with time left gives appointment; paytype "1" with time left gives appointment
		// cash on delivery; otherwise the badge is invisible and the message hidden.
		if (!DateUtil.hasTimeRemaining(Long.parseLong(currentOrder.getCart()
				.getDeliverydate()))
				&& currentOrder.getPayment().getStatus() != null
				&& "1".equals(currentOrder.getPayment().getStatus().paytype)) {
			// 到付单,且已经过了预约时间
			zaixianzhifuTv.setText("货到付款");
			zaixianzhifuTv.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
			hintTv.setVisibility(View.VISIBLE);

			messageTv.setText("货到付款，请向顾客收取货款及配送费");
		} else if ((currentOrder.getPayment().getStatus() == null || !"1".equals(currentOrder.getPayment().getStatus().paytype))
				&& DateUtil.hasTimeRemaining(Long.parseLong(currentOrder
						.getCart().getDeliverydate()))) {
			// 预约单,且没有到达预约时间
			zaixianzhifuTv.setText("预约");
			zaixianzhifuTv.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
			messageTv.setText("预约单，请及时配送");
			hintTv.setVisibility(View.GONE);
		} else if (DateUtil.hasTimeRemaining(Long.parseLong(currentOrder.getCart()
				.getDeliverydate()))
				&& currentOrder.payment.getStatus() != null && "1".equals(currentOrder.payment.getStatus().paytype)) {
			// 预约到付

			zaixianzhifuTv.setText("预约到付");
			messageTv.setText("预约单，货到付款，请向顾客收取货款及配送费");

			zaixianzhifuTv.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
			hintTv.setVisibility(View.VISIBLE);
		} else {
			zaixianzhifuTv.setVisibility(View.INVISIBLE);
			messageLayout.setVisibility(View.GONE);
			hintTv.setVisibility(View.GONE);
		}

		deliveryDateTv = (TextView) headerView.findViewById(R.id.deliverydate_tv);
		dateSeparatorTv = (TextView) headerView.findViewById(R.id.yc);
		deliveryEndDateTv = (TextView) headerView.findViewById(R.id.deliveryenddate_tv);
		iv_share_tv.setVisibility(View.VISIBLE);
		dispatchHintTv = (TextView) findViewById(R.id.fangdanTextView);
		TextView beizhuTv = (TextView) headerView.findViewById(R.id.more_tv);
		// An empty or null comment hides both the text and its label view.
		if (!TextUtils.isEmpty(currentOrder.getCart().comment)) {
			beizhuTv.setText(currentOrder.getCart().comment == null ? "无"
					: currentOrder.getCart().comment);
		} else {
			beizhuTv.setVisibility(View.GONE);
			headerView.findViewById(R.id.comment).setVisibility(View.GONE);
		}

		orderStatusTv = (TextView) headerView.findViewById(R.id.order_status_tv);
		// The start is shown relative to now and the end only as a time of day; both parse raw
		// timestamp strings.
		deliveryDateTv.setText(DateUtil.formatRelativeTime(Long
				.parseLong(currentOrder.getCart().getDeliverydate())));
		deliveryEndDateTv.setText(DateUtil.formatTimeOfDay(Long
				.parseLong(currentOrder.getCart().deliveryEndDate)));

		// Compares the raw strings, so equal values mean a single delivery moment; INVISIBLE keeps
		// the end slot's space while the separator collapses.
		if (currentOrder.getCart().getDeliverydate()
				.equals(currentOrder.getCart().deliveryEndDate)) {
			// 时间一样,不显示结束时间
			deliveryDateTv.setVisibility(View.VISIBLE);
			deliveryEndDateTv.setVisibility(View.INVISIBLE);
			dateSeparatorTv.setVisibility(View.GONE);
		} else {
			// 时间不一样,显示
			deliveryDateTv.setVisibility(View.VISIBLE);
			deliveryEndDateTv.setVisibility(View.VISIBLE);
			dateSeparatorTv.setVisibility(View.VISIBLE);
		}

		gukezfFreeTv = (TextView) headerView.findViewById(R.id.gukezf_tv_free);
		freeXitongTv = (TextView) headerView.findViewById(R.id.xtjiangli);
		shopNameTv = (TextView) headerView.findViewById(R.id.shop_name);

		shopAddressTv = (TextView) headerView.findViewById(R.id.shop_address);
		shouhuoPhone = (TextView) headerView.findViewById(R.id.shop_phone);
		usernameTv = (TextView) headerView.findViewById(R.id.username_tv);
		addressTv = (TextView) headerView.findViewById(R.id.address_tv);
		receiverPhoneTv = (TextView) headerView.findViewById(R.id.shouhuo_phone);

		productList = (ExpandableListView) findViewById(R.id.products_lv);
		// Header and footer are added here, before initData sets the adapter, which older ListView
		// versions require.
		productList.addHeaderView(headerView);
		productList.addFooterView(timeInfoView);

		confirmButton = (TextView) findViewById(R.id.tv_but);

		cancelButton = (TextView) findViewById(R.id.quxiao_but);
		// Hidden by default; initData shows it for the appointment, in-delivery, preparing and
		// accepted states.
		cancelButton.setVisibility(View.GONE);

		orderTimeTv = (TextView) headerView.findViewById(R.id.order_time);
		createTimeTv = (TextView) timeInfoView.findViewById(R.id.xiadan_time_tv);
		acceptTimeTv = (TextView) timeInfoView.findViewById(R.id.jiedan_time_tv);
		deliveryTimeTv = (TextView) timeInfoView.findViewById(R.id.peisong_time_tv);

		rootLayout = (RelativeLayout) findViewById(R.id.activity_view);

		dispatchHintTv.setOnClickListener(new OrderDetailNewClickListener(this));

		// 分享操作
		String delivermanId = (String) PrefsUtil.getPref(this, "userid", "");
		// With no stored user id, deliverymanId stays null.
		if (!"".equals(delivermanId)) {
			deliverymanId = EncodeUtil.encode(delivermanId);
		}

		final String orderId = EncodeUtil.encode(currentOrder.orderid);
		// The same app id is used to create and register the WeChat API; handleIntent routes the
		// launch intent to onReq and onResp here.
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);

		// The share listener receives the registered API and the encoded order id.
		iv_share_tv.setOnClickListener(new AlearyOrderNewShareClickListener(this, api, orderId));
	}

	/**
	 * Compresses to PNG (the quality argument has no effect for PNG) and recycles the bitmap after
	 * compression when asked, so the caller must not use it afterwards. Closing the in-memory
	 * stream only prints any exception.
	 */
	public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println();
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println();
	}

	@Override
	public void initData() {
		flag = getIntent().getStringExtra("flag");
		// createdate may be null and hides its row, but deliverytime is parsed unconditionally and
		// must be a numeric string.
		orderTimeTv.setText("订单编号：" + currentOrder.orderidview);

		// 下单(创建)时间
		if (currentOrder.createdate != null) {
			createTimeTv.setText("下单时间:"
					+ DateUtil.formatDateTime(Long
							.parseLong(currentOrder.createdate)));
		} else {
			createTimeTv.setVisibility(View.GONE);
		}

		// 接单(分配)时间
		acceptTimeTv.setText("接单时间:"
				+ DateUtil.formatDateTime(Long
						.parseLong(currentOrder.deliverytime)));

		// 配送(完成)时间
		if (currentOrder.deliverystocktime == null
				|| "".equals(currentOrder.deliverystocktime)
				|| "0".equals(currentOrder.deliverystocktime)) {
			deliveryTimeTv.setVisibility(View.GONE);
		} else {
			deliveryTimeTv.setText("配送时间:"
					+ DateUtil.formatDateTime(Long
							.parseLong(currentOrder.deliverystocktime)));
		}

		// All three fields are null when the payment has no status object, and null matches none
		// of the literals below, so only the appointment branch can apply.
		String dispatchstatus = currentOrder.getPayment().getStatus() == null ? null : currentOrder.getPayment().getStatus().dispatchstatus;
		String confirmOrder = currentOrder.getPayment().getStatus() == null ? null : currentOrder.getPayment().getStatus().confirmstatus;
		String billMark = currentOrder.getPayment().getStatus() == null ? null : currentOrder.getPayment().getStatus().receipts;

		// Branch order sets precedence: an appointment window (time left and a distinct end time)
		// wins, then receipts "1", then confirmstatus "2"/"3", then dispatchstatus "4", "3", "2",
		// "1". For example dispatchstatus "3" with receipts "1" shows the receipt-problem state.
		// If nothing matches, buttons keep their layout defaults and cancel stays hidden.
		if (DateUtil.hasTimeRemaining(Long.parseLong(currentOrder.getCart()
				.getDeliverydate()))
				&& !currentOrder.getCart().getDeliverydate()
						.equals(currentOrder.getCart().deliveryEndDate)) {
			// 预约
			orderStatusTv.setText("已预约");
			confirmButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);

		} else if ("1".equals(billMark)) {
			// 小票不对
			orderStatusTv.setText("小票不对");
			confirmButton.setText("完成配送");
			cancelButton.setVisibility(View.GONE);
			prepareTv.setVisibility(View.GONE);

		} else if ("2".equals(confirmOrder) || "3".equals(confirmOrder)) {
			// 已完成
			orderStatusTv.setText("已完成");
			confirmButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			prepareTv.setVisibility(View.GONE);
		} else if ("4".equals(dispatchstatus)) {
			// 待确认
			orderStatusTv.setText("待确认");
			confirmButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			prepareTv.setVisibility(View.GONE);

		} else if ("3".equals(dispatchstatus)) {
			// 配送中
			dispatchHintTv.setVisibility(View.GONE);
			orderStatusTv.setText("配送中");
			confirmButton.setText("完成配送");
			cancelButton.setVisibility(View.VISIBLE);
			prepareTv.setVisibility(View.GONE);
		} else if ("2".equals(dispatchstatus)) {
			// 备货中
			orderStatusTv.setText("备货中");
			confirmButton.setText("完成备货");
			cancelButton.setVisibility(View.VISIBLE);
			prepareTv.setVisibility(View.GONE);
		} else if ("1".equals(dispatchstatus)) {
			// 已接单
			orderStatusTv.setText("已接单");
			confirmButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			prepareTv.setVisibility(View.VISIBLE);
		}

		String fee = currentOrder.getCart().getFee();
		String freightSys = currentOrder.getCart().freightSys;
		// Empty strings count as 0; for example fee "500" and freightSys "200" give freePay 700
		// and pp "700". A non-numeric value throws NumberFormatException.
		int freePay = (TextUtils.isEmpty(fee) ? 0 : Integer.parseInt(fee))
				+ (TextUtils.isEmpty(freightSys) ? 0 : Integer.parseInt(freightSys));
		String pp = new StringBuilder(String.valueOf(freePay)).toString();

		// Default display shows both the customer payment and the system reward; the checks below
		// relabel or hide them.
		gukezfFreeTv.setText("顾客支付：￥" + MoneyFormat.formatCentsText(fee));
		freeXitongTv
				.setText("系统奖励：￥" + MoneyFormat.formatCentsText(freightSys));

		// With no customer fee, the first line is reused to show the system reward and the second
		// line is hidden, along with the R.id.TextView2 view found from the activity layout.
		if (TextUtils.isEmpty(fee)
				|| "0".equals(fee)) {
			gukezfFreeTv.setText("系统奖励：￥"
					+ MoneyFormat.formatCentsText(freightSys));
			freeXitongTv.setVisibility(View.GONE);
			findViewById(R.id.TextView2).setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(freightSys)
				|| "0".equals(freightSys)) {
			freeXitongTv.setVisibility(View.GONE);

		}
		// When the sum is zero (e.g. fee "0", freightSys "") the first line is forced visible
		// showing ￥0.00, overriding the text set above.
		if ("0".equals(pp)) {
			gukezfFreeTv.setVisibility(View.VISIBLE);
			freeXitongTv.setVisibility(View.GONE);
			findViewById(R.id.TextView2).setVisibility(View.GONE);

			gukezfFreeTv.setText("￥0.00");

		}
		// Only the first shop's name, address and phone are shown; with no shops these views keep
		// their layout text.
		if (currentOrder.getCart().getShoppinglist() != null
				&& currentOrder.getCart().getShoppinglist().size() > 0) {
			shopNameTv.setText(currentOrder.getCart().getShoppinglist().get(0)
					.getShopname());
			shopAddressTv.setText(currentOrder.getCart().getShoppinglist()
					.get(0).getAddr());
			if (!TextUtils.isEmpty((currentOrder.getCart().getShoppinglist()
					.get(0).shopphone))) {
				shouhuoPhone.setText(currentOrder.getCart().getShoppinglist()
						.get(0).shopphone);
				shouhuoPhone.setVisibility(View.VISIBLE);
			} else {
				shouhuoPhone.setVisibility(View.GONE);
			}
		}

		routeDistrictTv.setOnClickListener(new AlearyOrderNewShopRouteClickListener(this));

		shouhuoPhone.setOnClickListener(new AlearyOrderNewShopPhoneClickListener(this));

		usernameTv.setText(currentOrder.getAddress().getName());
		addressTv.setText(currentOrder.getAddress().getAddr());
		receiverPhoneTv.setText(currentOrder.getAddress().getMobile());
		receiverPhoneTv.setOnClickListener(new AlearyOrderNewReceiverPhoneClickListener(this));

		routeTv.setOnClickListener(new AlearyOrderNewDeliveryRouteClickListener(this));

		List<Shoppinglist> shoppinglist = currentOrder.getCart()
				.getShoppinglist();
		// A null list becomes empty, so the adapter gets zero groups; childList holds each shop's
		// products at the same index as its group.
		if (shoppinglist == null) {
			shoppinglist = new ArrayList<Shoppinglist>();
		}
		List<List<Products>> childList = new ArrayList<List<Products>>();
		for (int j = 0; j < shoppinglist.size(); j++) {
			childList.add(shoppinglist.get(j).getProducts());
		}
		productList.setGroupIndicator(null);
		productAdapter = new EditableOrderDetailAdapter(shoppinglist,
				childList, this, currentOrder);
		productList.setAdapter(productAdapter);
		int groupCount = productList.getExpandableListAdapter().getGroupCount();
		// Every group starts expanded, using the adapter's own group count.
		for (int i = 0; i < groupCount; i++) {
			productList.expandGroup(i); // 初始化时将组项全部展开
		}
		// Runs after the list is built, so the profile request goes out once the screen is filled.
		refreshOrder();
	}

	public String flag;
	String courierName; // 配送员名称
	int pendingPosition = -1;

	/**
	 * Sends {"orderid", "deliveryStatus"} to modifyOrderState; a JSONException is only printed, so
	 * the request still goes out with whatever was put. The status string is also handed to the
	 * callback.
	 */
	public void updateDispatchStatus(final String status) {
		JSONObject object = new JSONObject();
		try {
			object.put("orderid", currentOrder.orderid);
			object.put("deliveryStatus", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String param = object.toString();
		DeliveryApi.getInstance().modifyOrderState(param,
				new AlearyOrderNewStatusCallback(this, status));

	}

	/**
	 * Passes the order id and the given finish time straight to confirmDelivery; its result goes
	 * to AlearyOrderNewConfirmDeliveryCallback.
	 */
	final void finishOrder(String finishTime) {
		DeliveryApi.getInstance().confirmDelivery(currentOrder.orderid,
				finishTime, new AlearyOrderNewConfirmDeliveryCallback(this));
	}
}
