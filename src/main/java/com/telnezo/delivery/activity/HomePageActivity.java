/*
 * Runs the delivery worker's home screen: it shows whether order pushes are on, the day's header
 * figures, a pull-to-refresh list of delivery orders, and a popup for one incoming order that the
 * worker can grab within a countdown. An order id from the launching intent, or from a later one,
 * goes to loadNewGetOrderinfo; the order it fetches is drawn by alertloadJpushDataPop through
 * initViewPop and then initDataPop. initDataPop starts a walking-route search, and
 * onWalkRouteSearched shows the distance and passes it to play for the spoken announcement.
 * Several fields are shared between the popup, the countdown and the polling timer: TIME, flag,
 * handler1, wheelProgress, noordersoneHandler and timeInt. closePop resets them and restarts
 * polling, and onDestroy tears everything down and reports the stop to the server.
 */
package com.telnezo.delivery.activity;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ShoppingOrderExpandableAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CashFeeDialog;
import com.telnezo.delivery.customView.CashFeeDialogBuilder;
import com.telnezo.delivery.customView.ProgressWheel;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.model.BannerBean;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity implements
		OnRouteSearchListener, AMapLocationListener {

	/**
	 * Read in initDataPop, which resets wheelProgress and starts the wheel thread only while this
	 * is false; nothing in this class sets it.
	 */
	boolean wheelRunning;
	/**
	 * The only action the receiver from registerMessageReceiver is registered for.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public static String homeflag = null;

	/**
	 * Created anew by each initViewPop call. initView and onNewIntent check isShowing so that a
	 * second order popup is not stacked on one that is open.
	 */
	PopupWindow mPopupWindow;

	@ViewInject(R.id.img_header_back)
	ImageView img_ren;

	@ViewInject(R.id.iv_share_tv)
	TextView iv_share_tv;

	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;

	TextView yuyuedaofu_tv;
	private TextView tag_huodaofukuan;

	TextView total;

	TextView hpage_allorder; // 所有订单
	TextView tv_work; // 转圈
	TextView tv_work_text; // 营业中
	TextView startWork_btn; // 开始接单
	TextView stopWork_btn; // 暂停接单
	TextView title_message1;
	TextView title_message2;
	LinearLayout llout;
	TextView quhuo_tv;
	TextView quhuo_address_tv;
	TextView shouhuo_tv;
	TextView shouhuo_address_tv;
	TextView todayincome_tv_home;
	TextView todaycapedno_tv_home;
	TextView qiangdan_work;
	ProgressWheel qiangdan_work1;
	/**
	 * Seconds left in the grab countdown. initDataPop and closePop reset it to 30, the same value
	 * initViewPop first writes on the grab button.
	 */
	int TIME = 30;
	/**
	 * Set to false when a popup countdown starts and back to true when closePop dismisses the
	 * popup.
	 */
	boolean flag = true;
	/**
	 * Replaced for each popup. The old one's pending countdown is removed first so that only one
	 * countdown ticks.
	 */
	Handler handler1;
	// 导航
	TextView pay_tv;
	TextView pei_song_sj_tv; // 配送时间
	TextView juli; // 距离
	private RouteSearch routeSearch;
	PullToRefreshListView orderlist_lv;
	com.telnezo.delivery.activity.adapter.OrderListAdapter adapter;
	ExpandableListView products_lv;
	SpeechSynthesizer player;
	// 当前抢的订单号
	private String currOrder = "";
	// 接单状态
	String status = "1";
	/**
	 * Recreated by every noorderJiShi call, so only the latest instance carries a pending poll.
	 */
	Handler noordersoneHandler;
	boolean loadStoreStatusFinish = true;

	/**
	 * The order shown in the popup. initDataPop and play dereference it without null checks, so it
	 * must be set before alertloadJpushDataPop or a route result arrives.
	 */
	Order notifyOrder;
	BannerBean mBannerBean;
	private String staffname;
	String username;
	/**
	 * Time when the current poll was scheduled, recorded by noorderJiShi.
	 */
	long startCurrentTimeMillis;

	// 经纬度获取
	LocationManagerProxy locationManagerProxy;
	String getorderinfoid;

	/**
	 * True only between onResume and onPause.
	 */
	boolean activityIsShow = false;

	LoadingDialog dialog;

	// 定时拉取订单的任务
	Runnable noordersoneRunnable = new HomePageNoOrderPollRunnable(this);

	/**
	 * Reset to 1 on every resume, so the list always reloads from the first page.
	 */
	int pageno = 1;

	/**
	 * Static, so the five-second window in isFastDoubleClick is shared by all instances and
	 * callers.
	 */
	private static long lastClickTime;

	@Override
	public void initView() {
		// ViewUtils.inject must run after the layout is set, because it fills the @ViewInject
		// fields and binds the @OnClick methods against that layout.
		BaseSetContentView(R.layout.homepage_new);
		ViewUtils.inject(this);
		// Registered once here and unregistered in onDestroy. Calling it again would replace the
		// stored receiver without unregistering the first one.
		registerMessageReceiver(); // used for receive msg

		// 第一次开启程序时 自动调用暂停推送 并在本地做标识 如果标识值为空 则第一次为暂停状态
		String isopen = (String) PrefsUtil.getPref(getApplicationContext(),
				"stopPush", "");
		// An empty preference means the app is starting for the first time. Pushes are then
		// stopped and "-1" is stored, so later starts keep whatever push state the worker chose.
		if ("".equals(isopen)) {
			JPushInterface.stopPush(this);
			PrefsUtil.putPref(getApplicationContext(), "stopPush", "-1");
		}

		// 设置标题
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("店铺");
		iv_share_tv.setTextSize(16);
		tv_tit.setText("店小二");

		hpage_allorder = (TextView) findViewById(R.id.hpage_allorder);
		tv_work = (TextView) findViewById(R.id.tv_work);
		tv_work_text = (TextView) findViewById(R.id.tv_work_text);
		startWork_btn = (TextView) findViewById(R.id.startWork_btn);
		stopWork_btn = (TextView) findViewById(R.id.stopWork_btn);
		title_message1 = (TextView) findViewById(R.id.title_message);
		llout = (LinearLayout) findViewById(R.id.llout);
		orderlist_lv = (PullToRefreshListView) findViewById(R.id.orderlist_lv);
		// 标题的日期显示
		TextView realtime_tv_title = (TextView) findViewById(R.id.realtime_tv);
		// With a network, a background task fills the date label; without one, the local month and
		// day are shown at once.
		if (NetworkUtils.isNetworkAvailable(HomePageActivity.this)) {
			new Thread(new HomePageTitleDateTask(this, realtime_tv_title)).start();
		} else {
			realtime_tv_title.setText(DateUtil.currentMonthDay());
		}

		TextView week_tv_title = (TextView) findViewById(R.id.week_tv);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, and subtracting 1 gives the 0–6 index convert
		// expects. For example, Monday is 2, which becomes 1 and shows "星期一".
		week_tv_title.setText(convert(Calendar.getInstance().get(
				Calendar.DAY_OF_WEEK) - 1));

		todaycapedno_tv_home = (TextView) findViewById(R.id.todaycapedno_tv);
		todayincome_tv_home = (TextView) findViewById(R.id.todayincome_tv);

		TextView textview_time_title = (TextView) findViewById(R.id.textview_time);

		// 获取到的时间
		Long north_time = (Long) PrefsUtil.getPref(HomePageActivity.this,
				"logintime", 0L);
		// 0 is the default returned when no login time is stored, and in that case the label keeps
		// its layout text. A stored value is divided by 1000 before formatting.
		if (0L != north_time) {
			String nor_time = DateUtil.formatRelativeTime(north_time / 1000);
			textview_time_title.setText(nor_time);
		}

		ImageView close_img = (ImageView) findViewById(R.id.close_img);
		final RelativeLayout notify_rl = (RelativeLayout) findViewById(R.id.notify_rl);
		close_img.setOnClickListener(new HomePageCloseNoticeListener(this, notify_rl));

		// A second copy of the date, notice, login-time and stats widgets is inflated here. It is
		// added at 258 as a list header that scrolls with the orders, so its views need their own
		// fields.
		include_home_activity = View.inflate(HomePageActivity.this,
				R.layout.include_home_activity, null);
		realtime_tv = (TextView) include_home_activity
				.findViewById(R.id.realtime_tv);
		title_message2 = (TextView) include_home_activity
				.findViewById(R.id.title_message);
		week_tv = (TextView) include_home_activity.findViewById(R.id.week_tv);
		if (NetworkUtils.isNetworkAvailable(HomePageActivity.this)) {
			new Thread(new HomePageHeaderDateTask(this)).start();
		} else {
			realtime_tv.setText(DateUtil.currentMonthDay());
			week_tv.setText(convert(Calendar.getInstance().get(
					Calendar.DAY_OF_WEEK) - 1));
		}

		ImageView close_img1 = (ImageView) include_home_activity
				.findViewById(R.id.close_img);
		final RelativeLayout notify_rl1 = (RelativeLayout) include_home_activity
				.findViewById(R.id.notify_rl);
		close_img1.setOnClickListener(new HomePageCloseHeaderNoticeListener(this, notify_rl1));

		textview_time = (TextView) include_home_activity
				.findViewById(R.id.textview_time);
		// 获取到的时间
		north_time = (Long) PrefsUtil.getPref(HomePageActivity.this,
				"logintime", 0L);
		if (0L != north_time) {
			String nor_time = DateUtil.formatRelativeTime(north_time / 1000);
			textview_time.setText(nor_time);
		}

		todaycapedno_tv = (TextView) include_home_activity
				.findViewById(R.id.todaycapedno_tv);
		todayincome_tv = (TextView) include_home_activity
				.findViewById(R.id.todayincome_tv);

		qiangdan_work = (TextView) findViewById(R.id.qiangdan_work);
		qiangdan_work1 = (ProgressWheel) findViewById(R.id.qiangdan_work1);

		// llout is shown when the list has no rows.
		orderlist_lv.getRefreshableView().setEmptyView(llout);
		orderlist_lv.getRefreshableView().addHeaderView(include_home_activity);

		loadBanner();

		// The screen state follows the push state. When pushes are stopped, only the start button
		// shows. Otherwise pushes are resumed, the spinner animates, and the stop button and
		// all-orders link appear. closePop later treats a visible stop button as meaning
		// "working".
		if (JPushInterface.isPushStopped(getApplicationContext())) {
			startWork_btn.setVisibility(View.VISIBLE);
			tv_work.setVisibility(View.GONE);
			tv_work_text.setVisibility(View.GONE);
			stopWork_btn.setVisibility(View.GONE);
			hpage_allorder.setVisibility(View.GONE);
		} else {
			startWork_btn.setVisibility(View.GONE);
			tv_work.setVisibility(View.VISIBLE);
			JPushInterface.resumePush(getApplicationContext());
			operatingAnim = AnimationUtils.loadAnimation(this,
					R.anim.anim_loading_circle);
			tv_work.setAnimation(operatingAnim);
			tv_work_text.setVisibility(View.VISIBLE);
			stopWork_btn.setVisibility(View.VISIBLE);
			hpage_allorder.setVisibility(View.VISIBLE);
		}

		// An order id in the launching intent opens that order's popup, unless one is already
		// showing.
		String orderid = getIntent().getStringExtra("orderid");
		if (orderid != null && !"".equals(orderid)) {
			if (mPopupWindow == null || !mPopupWindow.isShowing()) {
				loadNewGetOrderinfo(orderid);
			}
		}
	}

	Handler messageHandler;

	private WalkRouteResult walkRouteResult;
	View include_home_activity;

	@Override
	public void initData() {
		loaddeliverprofile();
		img_ren.setImageDrawable(getResources().getDrawable(R.drawable.icon_ren));
		// Starts with no data; the rows come from the paged delivery-order request made in
		// onResume.
		adapter = new com.telnezo.delivery.activity.adapter.OrderListAdapter(this,
				null);
		orderlist_lv.setAdapter(adapter);
	}

	Animation operatingAnim;

	@Override
	public void setListener() {
		// Asks for network location at most every 60 000 ms or every 15 m moved; fixes are
		// delivered to onLocationChanged(AMapLocation).
		locationManagerProxy = LocationManagerProxy.getInstance(this);
		locationManagerProxy.setGpsEnable(true);
		locationManagerProxy.requestLocationData(LocationProviderProxy.AMapNetwork,
				60 * 1000, 15, this);
		/**
		 * 加载更多点击
		 */
		orderlist_lv.setMode(Mode.BOTH);
		// getLoadingLayoutProxy(true, false) sets the pull-down (refresh) labels, and (false,
		// true) sets the pull-up (load-more) labels at the list's end.
		orderlist_lv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		orderlist_lv.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新...");
		orderlist_lv.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		orderlist_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		orderlist_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在载入...");
		orderlist_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载更多...");
		// The "last updated" label is computed once here, at setup time.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		orderlist_lv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		orderlist_lv.setOnRefreshListener(new HomePageOrderListRefreshListener(this));

		/**
		 * 暂停营业点击
		 **/
		stopWork_btn.setOnClickListener(new HomePageStopWorkClickListener(this));

		/**
		 * 开始营业点击
		 **/
		startWork_btn.setOnClickListener(new HomePageStartWorkClickListener(this));

		// 抢单点击
		qiangdan_work.setOnClickListener(new HomePageGrabOrderClickListener(this));
	}

	@Override
	protected void onResume() {
		// Each time the screen returns, page 1 of the orders, the registration-id upload and the
		// order count are requested again.
		activityIsShow = true;
		pageno = 1;
		loadNewgetdeliveryorders1(pageno);

		loadragid();
		loadgetordernumber();
		super.onResume();
	}

	/**
	 * 抢单倒计时
	 **/
	Runnable runnable = new HomePageGrabCountdownRunnable(this);

	/**
	 * Does nothing unless the popup is showing. It stops speech, cancels the countdown and sets
	 * wheelProgress to 361 where initDataPop sets 0. Polling restarts only while the stop button
	 * is visible.
	 */
	public void closePop() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			TIME = 30;
			mPopupWindow.dismiss();
			if (player != null) {
				player.pauseSpeaking();
			}
			flag = true;
			if (handler1 != null)
				handler1.removeCallbacks(runnable);
			wheelProgress = 361;
			qiangdan_work.setVisibility(View.GONE);
			qiangdan_work1.setVisibility(View.GONE);
			tv_work_text.setVisibility(View.VISIBLE);
			if (stopWork_btn.getVisibility() == View.VISIBLE) {
				noorderJiShi();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles an order id delivered to this instance after it was created, with the same check
		// that no popup is showing.
		String orderid = intent.getStringExtra("orderid");
		if (orderid != null && !"".equals(orderid)) {
			if (mPopupWindow == null || !mPopupWindow.isShowing()) {
				loadNewGetOrderinfo(orderid);
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		activityIsShow = false;
		super.onPause();
	}

	/**
	 * 双击间隔判断，5秒内重复点击返回true
	 **/
	public static boolean isFastDoubleClick() {
		// lastClickTime is only updated when false is returned. Taps at 0, 3000 and 6000 ms
		// therefore return false, true and false, and the 6000 ms tap becomes the new base. A zero
		// or negative gap also counts as a new click.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 5000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 下单数量
	 **/
	private void loadgetordernumber() {
		// The request body is an empty JSON object, "{}".
		JSONObject json = new JSONObject();
		DeliveryApi.getInstance().getOrderNumber(json.toString(),
				new HomePageOrderCountCallback(this));
	}

	/**
	 * 上传推送注册ID
	 **/
	private void loadragid() {
		// The stored push registration id is uploaded only when it is non-empty.
		String registrationid = (String) PrefsUtil.getPref(this,
				"registrationid", "");
		JSONObject json = new JSONObject();
		try {
			json.put("registrationid", registrationid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!"".equals(registrationid)) {
			DeliveryApi.getInstance().uploadRegistrationId(json.toString(),
					new HomePageUploadRegIdCallback(this));
		}
	}

	/**
	 * 外卖订单信息
	 **/
	final void loadNewGetOrderinfo(String cartid) {
		// Sends {"orderid": cartid}; the callback receives this activity.
		JSONObject json = new JSONObject();
		try {
			json.put("orderid", cartid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DeliveryApi.getInstance().getOrderDetails(json.toString(),
				new HomePageOrderDetailsCallback(this));
	}

	/**
	 * 外卖订单弹出框
	 **/
	final void alertloadJpushDataPop() {
		// The order matters: initViewPop creates the popup views that initDataPop fills in, and
		// setListererPop has an empty body.
		initViewPop();
		initDataPop();
		setListererPop();
	}

	/**
	 * 接收订单 外卖
	 **/
	final void loadgetnoordersone() {
		// Takes no request body; HomePageNearbyOrderCallback receives this activity.
		DeliveryApi.getInstance().getNoOrderOne(new HomePageNearbyOrderCallback(this));
	}

	/**
	 * A timeInt of -1 turns polling off; it is 120 unless changed elsewhere. Otherwise any pending
	 * poll is cancelled and noordersoneRunnable is posted timeInt × 1000 ms later, so 120 gives
	 * 120 000 ms. new Handler() binds to the calling thread's looper.
	 */
	final void noorderJiShi() {
		if (timeInt == -1) {
			return;
		}
		if (noordersoneHandler != null) {
			noordersoneHandler.removeCallbacks(noordersoneRunnable);
		}

		startCurrentTimeMillis = System.currentTimeMillis();

		noordersoneHandler = new Handler();
		noordersoneHandler.postDelayed(noordersoneRunnable, timeInt * 1000);
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
		// An errorCode of 0 means success; any other code shows nothing. Only the first path's
		// distance, in metres, is used.
		if (errorCode == 0) {
			if (walkRouteResult != null && walkRouteResult.getPaths() != null
					&& walkRouteResult.getPaths().size() > 0) {
				this.walkRouteResult = walkRouteResult;

				float dug = this.walkRouteResult.getPaths().get(0)
						.getDistance();

				String talk;
				// 1000 m or more is shown in km rounded half-up to two places, so 1234 m gives
				// "相距1.23km". The spoken text drops the last character, so "1.23" becomes "1.2千米".
				// Under 1000 m the metres are truncated, so 812.7 gives "812米".
				if (dug >= 1000) {
					double a = new BigDecimal(dug / 1000.0).setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					juli.setText("相距" + a + "km");

					String kmText = a + "";
					talk = kmText.substring(0, kmText.length() - 1) + "千米";
				} else {
					int a = (int) dug;
					juli.setText("相距" + a + "m");
					talk = a + "米";
				}
				play(talk);
			} else {
				Toast.makeText(HomePageActivity.this, "无返回的路径!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {

		// A new RouteSearch is made per query. The walking result comes back asynchronously in
		// onWalkRouteSearched.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
				endPoint);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, RouteSearch.WalkDefault);
		routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle arg2) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only fixes with error code 0 are stored. Values are saved with + "", so a null province,
		// city or district is stored as "null". Each accepted fix is also uploaded through
		// loadGps.
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {

			PrefsUtil.putPref(HomePageActivity.this, "latitude",
					aMapLocation.getLatitude() + "");
			PrefsUtil.putPref(HomePageActivity.this, "longitude",
					aMapLocation.getLongitude() + "");

			String pro = aMapLocation.getProvince();
			String city = aMapLocation.getCity();
			String dct = aMapLocation.getDistrict();

			PrefsUtil.putPref(HomePageActivity.this, "province", pro + "");
			PrefsUtil.putPref(HomePageActivity.this, "city", city + "");
			PrefsUtil.putPref(HomePageActivity.this, "district", dct + "");

			loadGps(aMapLocation.getLatitude(), aMapLocation.getLongitude());
		}
	}

	/**
	 * initDataPop writes 0 and closePop writes 361; it is read by HomePageWheelProgressRunnable on
	 * the background thread started at 812.
	 */
	int wheelProgress = 0;
	final Runnable r_2 = new HomePageWheelProgressRunnable(this);

	/**
	 * Maps 0–6 to Sunday through Saturday; any other value gives "".
	 */
	static String convert(int field) {
		switch (field) {
		case 0:
			return "星期日";
		case 1:
			return "星期一";
		case 2:
			return "星期二";
		case 3:
			return "星期三";
		case 4:
			return "星期四";
		case 5:
			return "星期五";
		case 6:
			return "星期六";
		}
		return "";
	}

	final Runnable messgaeRunable = new HomePageBannerRotateRunnable(this);

	public void registerMessageReceiver() {
		mMessageReceiver = new PushMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY only affects ordering between receivers of ordered broadcasts for
		// this action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY); // 设置优先级
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	private void play(String route) {
		// Announcements are on unless the "ischecked" preference is false; the default is true.
		if ((Boolean) PrefsUtil.getPref(HomePageActivity.this, "ischecked", true)) {

			// 配送费
			String money = notifyOrder.getCart().getFee() == null ? "0"
					: notifyOrder.getCart().getFee();
			String feeMoney;
	
			// The fee is taken as a string of cents, and the fractional cents are dropped. "350"
			// gives "3", "50" gives "0.5", and a one-digit or empty fee gives "0".
			if(money.length() >= 3){
				feeMoney = money.substring(0, money.length() - 2);
			}else if(money.length() == 2){
				feeMoney = "0." + money.substring(0, money.length()- 1);
			}else{
				feeMoney = "0";
			}
	
			// 商品金额
			notifyOrder.getCart().getTotal().length();
			// The two digits after the point become jiao and fen. If formatCentsText returns
			// "12.34", hui is "3", fen is "4", and total becomes "12元3角4分".
			String total = MoneyFormat.formatCentsText(notifyOrder.getCart().getTotal());
			String hui = total.split("\\.")[1].substring(0,total.split("\\.")[1].length() - 1);
			String fen = total.split("\\.")[1].substring(1);
			hui = hui + "角" + fen + "分";
			total = total.split("\\.")[0] + "元" + hui;
	
			// Remaining time before deliverydate selects the scheduled ("预约") wording, and paytype
			// "1" selects the pay-on-delivery ("到付") wording, giving four messages.
			boolean flage = DateUtil.hasTimeRemaining(Long.parseLong(notifyOrder
					.getCart().getDeliverydate()));
			if (flage) {
				if (notifyOrder.getPayment().getStatus() != null
						&& "1".equals(notifyOrder.getPayment().getStatus().paytype)) {
					initSynthesizerPlayer("您有新的预约订单到付，配送费"
							+ feeMoney + "元，相距" + route + ",商品金额" + total);
				} else {
					initSynthesizerPlayer("您有新的预约订单，配送费"
							+ feeMoney + "元，相距" + route + ",商品金额" + total);
				}
			} else {
				if (notifyOrder.getPayment().getStatus() != null
						&& "1".equals(notifyOrder.getPayment().getStatus().paytype)) {
					initSynthesizerPlayer("您有新的订单到付，配送费"
							+ feeMoney + "元，相距" + route + ",商品金额" + total);
				} else {
					initSynthesizerPlayer("您有新的订单，配送费" + feeMoney
							+ "元，相距" + route + ",商品金额" + total);
				}
			}
	
			// A background thread vibrates for 1 s and plays the default notification sound, then
			// sleeps 1.5 s.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 获得系统声音
					Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE); // 震动
					vib.vibrate(1000);
					Uri notification = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
							notification);
					r.play();
					// 让声音和震动有时间处理
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}


	@Override
	protected void onDestroy() {
		// closePop runs first to stop speech and the countdown. It may schedule a new poll through
		// noorderJiShi, which the removal at 692 then cancels, so the order of these two steps
		// matters.
		closePop();

		if(adapter != null){
			adapter.stopped = true;
		}

		// Pushes stop with the screen. The server is then sent queryStartState with value 1, where
		// startWork sends 0.
		JPushInterface.stopPush(this);
		unregisterReceiver(mMessageReceiver);
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(HomePageActivity.this);
			locationManagerProxy.destroy();
		}
		locationManagerProxy = null;

		if (messageHandler != null) {
			messageHandler.removeCallbacks(messgaeRunable);
		}
		super.onDestroy();
		if (noordersoneHandler != null) {
			noordersoneHandler.removeCallbacks(noordersoneRunnable);
		}

		JSONObject json = new JSONObject();
		try {
			json.put("value", 1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DeliveryApi.getInstance().queryStartState(json.toString(),
				new HomePageDestroyStopWorkCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViewPop() {
		// The popup body and its header are inflated separately. The header is added to
		// products_lv so the order details scroll together with the product groups.
		View jpush_notify = View.inflate(
				HomePageActivity.this,
				R.layout.new_popwindow_activity_jpush_notifyorders_new,
				null);

		View hideheader = View
				.inflate(
						HomePageActivity.this,
						R.layout.new_popwindow_activity_jpush_notifyorders_new_include,
						null);
		TextView luxian_tv_qh = (TextView) hideheader
				.findViewById(R.id.luxian_tv_qh);
		TextView luxian_tv = (TextView) hideheader.findViewById(R.id.luxian_tv);

		luxian_tv_qh.setOnClickListener(new HomePageShopRouteClickListener(this));

		luxian_tv.setOnClickListener(new HomePageDeliveryRouteClickListener(this));

		pei_song_sj_tv = (TextView) hideheader
				.findViewById(R.id.ljps_tv1);
		juli = (TextView) hideheader.findViewById(R.id.juli_tv);

		tag_huodaofukuan = (TextView) hideheader.findViewById(R.id.yuyuedaofu_tv);

		pay_tv = (TextView) hideheader.findViewById(R.id.free);

		jpush_notify.findViewById(R.id.close_iv).setOnClickListener(
				new HomePageClosePopClickListener(this));

		total = (TextView) hideheader.findViewById(R.id.count_tv);

		quhuo_tv = (TextView) hideheader.findViewById(R.id.shop_name);
		quhuo_address_tv = (TextView) hideheader.findViewById(R.id.shop_address);
		shouhuo_tv = (TextView) hideheader.findViewById(R.id.username_tv);
		shouhuo_address_tv = (TextView) hideheader
				.findViewById(R.id.address_tv);

		products_lv = (ExpandableListView) jpush_notify.findViewById(R.id.products_lv);

		products_lv.addHeaderView(hideheader);

		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED gives the content's natural height before the popup is shown;
		// that height is used for positioning below.
		jpush_notify.measure(widthMeasureSpec, heightMeasureSpec);
		mPopupWindow = new PopupWindow(jpush_notify,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
		mPopupWindow.setBackgroundDrawable(cd);
		qiangdan_work.setText("抢单\n" + 30);
		mPopupWindow.setOutsideTouchable(false);
		// Neither focusable nor closed by outside touches, so the popup stays up until closePop or
		// the close icon.
		mPopupWindow.setFocusable(false);
		// 自定义显示点
		mPopupWindow.update();
		int[] intarr = new int[2];
		View xiuView = findViewById(R.id.relativeLayout4);
		xiuView.getLocationOnScreen(intarr);
		int y = intarr[1];
		y = y - mPopupWindow.getHeight();
		int popupWidth = mPopupWindow.getContentView().getMeasuredWidth();
		int popupHeight = mPopupWindow.getContentView().getMeasuredHeight();
		// The popup's bottom is placed 20 px below the top of relativeLayout4: y = top − measured
		// height + 20.
		mPopupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.NO_GRAVITY,
				intarr[0], intarr[1] - popupHeight + 20);
	}

	private void initDataPop() {
		// The route runs from the customer address to the first shop, and is only searched when
		// that shop has coordinates. At least one shop is required, and the coordinate strings are
		// parsed as doubles.
		String slatitude = notifyOrder.address.getGps().getLatitude();
		String slongitude = notifyOrder.address.getGps().getLongitude();

		if (((Shoppinglist) notifyOrder.getCart().getShoppinglist().get(0)).gps != null) {
			String flatitude = ((Shoppinglist) notifyOrder.getCart()
					.getShoppinglist().get(0)).gps.getLatitude();
			String flongitude = ((Shoppinglist) notifyOrder.getCart()
					.getShoppinglist().get(0)).gps.getLongitude();

			searchRouteResult(new LatLonPoint(Double.parseDouble(slatitude),
					Double.parseDouble(slongitude)), new LatLonPoint(Double
					.parseDouble(flatitude), Double.parseDouble(flongitude)));
		}
		/**
		 * 抢单倒数计时操作
		 **/
		// 开启抢单动画
		if (noordersoneHandler != null) {
			noordersoneHandler.removeCallbacks(noordersoneRunnable);
		}
		TIME = 30;
		flag = false;
		if (handler1 != null)
			handler1.removeCallbacks(runnable);
		handler1 = new Handler();
		handler1.postDelayed(runnable, 1000);
		tv_work_text.setVisibility(View.GONE);
		qiangdan_work.setVisibility(View.VISIBLE);
		qiangdan_work1.setVisibility(View.VISIBLE);
		
		if (!wheelRunning) {
			wheelProgress = 0;
			qiangdan_work1.startSpinning();
			new Thread(r_2).start();
		}

		boolean flage = DateUtil.hasTimeRemaining(Long.parseLong(notifyOrder
				.getCart().getDeliverydate()));
		// Branches in order: not scheduled with paytype "1" shows cash on delivery; no paytype "1"
		// but scheduled shows "预约"; scheduled with paytype "1" shows "预约到付". Not scheduled without
		// paytype "1" hides the tag with INVISIBLE, which keeps its space.
		if (!flage && notifyOrder.payment.getStatus() != null && "1".equals(notifyOrder.payment.getStatus().paytype)) {
			tag_huodaofukuan.setVisibility(View.VISIBLE);
			tag_huodaofukuan.setText("货到付款");
		} else if ((notifyOrder.getPayment().getStatus() == null || !("1".equals(notifyOrder.getPayment().getStatus().paytype)))
				&& DateUtil.hasTimeRemaining(Long.parseLong(notifyOrder
						.getCart().getDeliverydate()))) {
			tag_huodaofukuan.setVisibility(View.VISIBLE);
			tag_huodaofukuan.setText("预约");
		} else if (DateUtil.hasTimeRemaining(Long.parseLong(notifyOrder
				.getCart().getDeliverydate()))
				&& notifyOrder.payment.getStatus() != null && "1".equals(notifyOrder.payment.getStatus().paytype)) {
			tag_huodaofukuan.setVisibility(View.VISIBLE);
			tag_huodaofukuan.setText("预约到付");
		} else {
			tag_huodaofukuan.setVisibility(View.INVISIBLE);
		}

		// Equal start and end values show one relative time; otherwise the range is shown as start
		// "~" end time-of-day.
		if (notifyOrder.getCart().getDeliverydate()
				.equals(notifyOrder.getCart().deliveryEndDate)) {
			pei_song_sj_tv.setText(""
					+ DateUtil.formatRelativeTime(Long.parseLong(notifyOrder
							.getCart().getDeliverydate())));
		} else {
			pei_song_sj_tv
					.setText(DateUtil.formatRelativeTime(Long
							.parseLong(notifyOrder.getCart().getDeliverydate()))
							+ "~"
							+ DateUtil.formatTimeOfDay(Long
									.parseLong(notifyOrder.getCart().deliveryEndDate)));
		}

		String fee = notifyOrder.getCart().getFee() == null ? "0" : notifyOrder
				.getCart().getFee();
		String freightSys = notifyOrder.getCart().freightSys == null ? "0"
				: notifyOrder.getCart().freightSys;
		// Fee and freightSys are added as whole cents before formatting, with null treated as "0".
		// For example, "300" + "200" gives 500, which is passed to formatCentsText.
		int fees = (Integer.parseInt(fee)) + (Integer.parseInt(freightSys));
		String feestr = fees + "";
		pay_tv.setText("￥" + MoneyFormat.formatCentsText(feestr));

		total.setText("￥" + MoneyFormat.formatCentsText(notifyOrder.getCart().getTotal()));

		quhuo_tv.setText(((Shoppinglist) notifyOrder.getCart().getShoppinglist()
				.get(0)).getShopname());
		Shoppinglist starter = (Shoppinglist) notifyOrder.getCart()
				.getShoppinglist().get(0);
		quhuo_address_tv.setText(starter.getAddr());

		shouhuo_tv.setText(notifyOrder.getAddress().getName());
		shouhuo_address_tv.setText(notifyOrder.getAddress().getAddr());

		/**
		 * Products
		 **/
		List<Shoppinglist> listGroup = notifyOrder.getCart().getShoppinglist();

		List<List<Products>> products = new ArrayList<List<Products>>();

		// products is built parallel to listGroup, so group i's children are shop i's products.
		for (int i = 0; i < listGroup.size(); i++) {
			products.add(listGroup.get(i).getProducts());
		}
		products_lv.setGroupIndicator(null);
		ShoppingOrderExpandableAdapter transactionAdapter = new ShoppingOrderExpandableAdapter(
				listGroup, products, HomePageActivity.this, notifyOrder);
		products_lv.setAdapter(transactionAdapter);

		int groupCount = transactionAdapter.getGroupCount();// 一级条目的总数

		// Every shop group starts expanded.
		for (int i = 0; i < groupCount; i++) {
			products_lv.expandGroup(i);// 默认展开第i项
		}
	}

	/**
	 * 抢单
	 */
	public void qiangdan(String cartid) {
		// The grab request is sent inside the try, so a JSONException skips it entirely.
		JSONObject json = new JSONObject();
		try {
			json.put("orderid", cartid);
			DeliveryApi.getInstance().grabOrder(json.toString(),
					new HomePageGrabOrderCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开工倒计时
	 */

	int timeInt = 120;

	private void setListererPop() {
	}

	private void loadGps(double latitude, double longitude) {
		// Coordinates are sent as strings.
		JSONObject json = new JSONObject();
		try {
			json.put("latitude", latitude + "");
			json.put("longitude", longitude + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DeliveryApi.getInstance().updateGps(json.toString(),
				new HomePageUpdateGpsCallback(this));
	}

	/**
	 * 自定义弹窗
	 */

	public void callCustomService(String str) {
		// A full-screen-width, cancelable dialog showing str. "拨打" goes to
		// HomePageCallServiceListener and "以后再说" to HomePageDismissDialogListener.
		CashFeeDialogBuilder CashFeeDialogBuilder = new CashFeeDialogBuilder(
				HomePageActivity.this);
		CashFeeDialogBuilder.setWidth(getScreenWidth());
		CashFeeDialogBuilder.setMessage(str);
		CashFeeDialogBuilder.setPositiveButton("拨打",
				new HomePageCallServiceListener(this));
		CashFeeDialogBuilder.setNegativeButton("以后再说",
				new HomePageDismissDialogListener(this));

		CashFeeDialog CashFeeDialog = CashFeeDialogBuilder.create();
		CashFeeDialog.setCancelable(true);
		CashFeeDialog.show();
	}

	public int dayForWeek(String pTime) throws ParseException {
		// The pattern has no year, so the current year is used. The result is Calendar's 1
		// (Sunday) to 7 value, and it is also printed to standard output. Text that does not match
		// the pattern throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		Date date = format.parse(pTime);
		Calendar calendar = new GregorianCalendar();
		calendar.set(calendar.get(Calendar.YEAR), date.getMonth(), date.getDate());
		System.out.println(calendar.get(Calendar.DAY_OF_WEEK));
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	@Override
	public void toastShow(String message) {
		// Shows message in the custom_toast layout, centred on screen, with LENGTH_LONG.
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View view = inflater.inflate(R.layout.custom_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.msg);
		textView.setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	public void initSynthesizerPlayer(final String transcript) {
		try {
			// Any speech in progress is paused and a new synthesizer is created for each
			// transcript. Any exception silently abandons the announcement.
			if (player != null) {
				player.pauseSpeaking();
			}
			player = SpeechSynthesizer.createSynthesizer(this, null);
			player.setParameter(SpeechConstant.VOICE_NAME, "vixy");
			player.startSpeaking(transcript, null);
		} catch (Exception e) {
			return;
		}
	}

	@OnClick(R.id.llt_last_week)
	public void clickMyInfo(View view) {
		startActivity(PersonalInfo.class);
	}

	/**
	 * 我的店铺
	 */
	@OnClick(R.id.img_header_back)
	public void clickMyInfo1(View view) {
		startActivity(MyStoreActivity.class);
	}

	/**
	 * 所有订单
	 */
	@OnClick(R.id.hpage_allorder)
	public void clickOrder(View view) {
		startActivity(NewOrderListFargmentActivity.class, true);
	}

	private PushMessageReceiver mMessageReceiver;
	TextView realtime_tv;
	TextView week_tv;
	TextView textview_time;
	TextView todaycapedno_tv;
	TextView todayincome_tv;

	public void loaddeliverprofile() {
		// Sends an empty JSON body; the profile result goes to HomePageDeliverProfileCallback.
		JSONObject json = new JSONObject();
		DeliveryApi.getInstance().getDeliverProfile(json.toString(),
				new HomePageDeliverProfileCallback(this));
	}

	/**
	 * 开始营业
	 */
	public void startWork() {
		JSONObject json = new JSONObject();
		try {
			// Value 0 is sent when starting work, and onDestroy sends 1.
			json.put("value", 0);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DeliveryApi.getInstance().queryStartState(json.toString(),
				new HomePageStartWorkCallback(this));
	}

	public void loadBanner() {
		DeliveryApi.getInstance().getBanner(new HomePageBannerCallback(this));
	}

	private static int TIME1 = 10000;

	/**
	 * Created when the activity is constructed, so it posts to that thread's looper.
	 */
	Handler mHandler2 = new Handler();
	Runnable mRunnable2 = new HomePageOpenCashAccountRunnable(this);

	int j = 0;

	Runnable mRunnable3 = new HomePageOpenRealNameAuthRunnable(this);

	/**
	 * 分页获取配送订单
	 **/
	final void loadNewgetdeliveryorders1(int pageNo) {
			// pageNo goes both into the request body and to the callback, and onResume always
			// passes 1.
			JSONObject json = new JSONObject();
			try {
				json.put("pageno", pageNo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			DeliveryApi.getInstance().getDeliveryOrder(json.toString(),
					new HomePageDeliveryOrdersCallback(this, pageNo));
	}
}
