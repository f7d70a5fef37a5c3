/*
 * Loads a shop's settings from the server into this screen, lets the user change them through
 * child screens and two toggle buttons, and sends them back to be saved. initData requests the
 * data and fills the views that initView has already bound. setListener wires each row to a child
 * screen, and onActivityResult and onNewIntent copy the returned values back. Any value that
 * differs from the loaded one sets isDirty, which shows the save button and makes the back key ask
 * before leaving. Receiving phone numbers are kept in phoneList and in the application-wide
 * tagList, and onResume compares the two.
 */
package com.telnezo.delivery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.customView.DateTimePickerPopup;
import com.telnezo.delivery.model.DpMessage;
import com.telnezo.delivery.util.DensityUtil;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺管理页面
 */
public class DpgliActivity extends BaseActivity {

    /**
     * Set true by initView. While it stays true, onResume skips the phone-list comparison.
     */
    public static boolean isInitialized = false;
    /**
     * Set to the current activity each time initData runs.
     */
    static DpgliActivity instance;

	Button saveButton;
    Button ownShopButton;
    Button leasedShopButton;
    private LinearLayout distanceLayout;
    TextView distanceText;
    LinearLayout shopNameLayout;
	TextView shopNameText;
	TextView addressText;
	LinearLayout addressLayout;
	LinearLayout deliveryFeeLayout;
	TextView deliveryFeeText;
	LinearLayout phoneLayout;
	TextView phoneText;
	TextView noticeText;
	TextView hoursText;
	RadioGroup radioGroup;
	RadioButton firstRadioButton;
	RadioButton secondRadioButton;
	LinearLayout timeLayout;
	LinearLayout noticeLayout;

    // 指定配送时间
    LinearLayout designatedTimeLayout;
    TextView designatedTimeText;
    LinearLayout extraLayout;
    TextView extraText;

    String longitude;
	String latitude;
    String runRules ;
    String freeRules ;

	DpMessage shopMessage;
	/**
	 * "0" means ownShopButton is highlighted and "1" means leasedShopButton is. The same value is
	 * written to prefs under "ownshopstate" when data loads.
	 */
	public String ownShopState = "1";
	/**
	 * The receiving numbers as loaded from the server, kept so onResume can detect edits made to
	 * the application tagList.
	 */
	public List<String> phoneList = new ArrayList<String>();

	/**
	 *	收据类型
	 */
	int receiptType = 1;
	DateTimePickerPopup progressDialog;
	@Override
	public void initData() {
		instance = this;
        // Cleared before the request, so numbers from an earlier load do not linger. If the
        // request fails, the list stays empty and onResume shows the fixed label.
        DeliveryApplication.getInstance().tagList.clear();
        DeliveryApi.getInstance().getShopInfo("{}", new RequestCallBack<String>() {  // 获取店铺信息请求
			@Override
            public void onFailure(HttpException error, String msg) {
				DialogUtils.showToast("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff01");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// When the server reports a failed result, nothing is updated and no message is
				// shown; only a network failure shows a toast.
				boolean resultOk = JsonUtils.isResultOk(response.result);
				try {
					if (resultOk) {
						// 得到结果集
						String result = new JSONObject(response.result).optString("result");
						Gson gson = new Gson();
						shopMessage = gson.fromJson(result, DpMessage.class);
						if (shopMessage.shop  != null) {
							// Only non-empty values are stored here. "ownshopstate" is written
							// again below as a normalized "0" or "1".
							if (shopMessage.shop != null && !TextUtils.isEmpty(shopMessage.shop.ownshopstate))
                                PrefsUtil.putPref(DpgliActivity.this,  "ownshopstate",shopMessage.shop.ownshopstate);
                            if (shopMessage.shop != null && !TextUtils.isEmpty(shopMessage.shop.shopkeeper))
                                PrefsUtil.putPref(DpgliActivity.this,  "shopkeeper",shopMessage.shop.shopkeeper);
							if(shopMessage.shop.address != null) {
								addressText.setText(shopMessage.shop.address.addr);
							}
                            if (shopMessage.shop.distance != null && !TextUtils.isEmpty(shopMessage.shop.distance)) {
                                distanceText.setText(shopMessage.shop.distance+"\u516c\u91cc");
                            } else {
                                distanceText.setText("\u672a\u8bbe\u7f6e");
                            }
							// The saved* fields keep the server's region so onNewIntent can tell
							// whether the user picked a different one. The current region starts
							// out equal to it. If address is null, the saved values keep their
							// earlier contents, which start as "".
							if(shopMessage.shop.address != null) {
								// 设置省市区
								savedProvince = shopMessage.shop.address.province ;
								savedCity = shopMessage.shop.address.city ;
								savedDistrict = shopMessage.shop.address.dist ;
							}
							province = savedProvince;
							city = savedCity;
							district = savedDistrict;
							shopNameText.setText(shopMessage.shop.shopname);
							// Any value other than "0", including null, is treated as "1".
							if("0".equals(shopMessage.shop.ownshopstate)){
								highlightButton(ownShopButton);
								ownShopState = "0";
                                PrefsUtil.putPref(DpgliActivity.this,  "ownshopstate",ownShopState);
							}else{
								highlightButton(leasedShopButton);
								ownShopState = "1";
                                PrefsUtil.putPref(DpgliActivity.this,  "ownshopstate",ownShopState);
							}
							// A receipt of "0" picks the first radio button, and any other
							// non-null value picks the second. A null receipt leaves receiptType
							// and the radio styling untouched. The 18dp by 7dp padding is set
							// after setBackgroundResource because setting a background can replace
							// the view's padding with the drawable's own.
							if(shopMessage.shop.receipt != null){
								if("0".equals(shopMessage.shop.receipt)){
									receiptType = 0;
									firstRadioButton.setTextColor(Color.parseColor("#ff5b3b"));
									firstRadioButton.setBackgroundResource(R.drawable.btn2);
									firstRadioButton.setPadding(DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7),
											DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7));
									Drawable drawable = getResources().getDrawable(R.drawable.icon_xuanzhong);
									/// 这一步必须要做,否则不会显示.
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									firstRadioButton.setCompoundDrawables(drawable, null, null, null);
									secondRadioButton.setTextColor(Color.parseColor("#999999"));
									secondRadioButton.setBackgroundResource(R.drawable.btn1);
									secondRadioButton.getLayoutParams();
									secondRadioButton.setPadding(DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7),
											DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7));
									secondRadioButton.setCompoundDrawables(null, null, null, null);
								}else{
									receiptType = 1;
									secondRadioButton.setTextColor(Color.parseColor("#ff5b3b"));
									secondRadioButton.setBackgroundResource(R.drawable.btn2);
									secondRadioButton.setPadding(DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7),
											DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7));
									Drawable drawable = getResources().getDrawable(R.drawable.icon_xuanzhong);
									/// 这一步必须要做,否则不会显示.
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									secondRadioButton.setCompoundDrawables(drawable, null, null, null);

									firstRadioButton.setTextColor(Color.parseColor("#999999"));
									firstRadioButton.setBackgroundResource(R.drawable.btn1);
									firstRadioButton.setPadding(DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7),
											DensityUtil.dpToPx(DpgliActivity.this, 18), DensityUtil.dpToPx(DpgliActivity.this, 7));
									firstRadioButton.setCompoundDrawables(null, null, null, null);
								}
							}
							//免费规则
							if(shopMessage.shop.runrules == null && (shopMessage.shop.freerules == null || "-1".equals(shopMessage.shop.freerules))){
								deliveryFeeText.setText("\u672a\u8bbe\u7f6e");
							}
							else{
								if(shopMessage.shop.runrules == null || "".equals(shopMessage.shop.runrules.trim()) || "0".equals(shopMessage.shop.runrules.trim())){
									deliveryFeeText.setText("\u6bcf\u5355\u514d\u914d\u9001\u8d39");
								}else{
									if(shopMessage.shop.freerules == null || "0".equals(shopMessage.shop.freerules.trim()) || "-1".equals(shopMessage.shop.freerules.trim())){
										deliveryFeeText.setText("\u6bcf\u5355\u914d\u9001\u8d39"+ MoneyFormat.formatCents(Integer.parseInt(shopMessage.shop.runrules)) +"\u5143");
									}else{
										deliveryFeeText.setText("\u8d2d\u7269\u6ee1"+MoneyFormat.formatCents(Integer.parseInt(shopMessage.shop.freerules)) +"\u5143\u514d\u6536\u914d\u9001\u8d39");
									}
								}
							}
							// The raw server strings are kept so the fee screen can start from
							// them and onActivityResult can tell whether they changed.
							runRules = shopMessage.shop.runrules;
							freeRules = shopMessage.shop.freerules;
							if(shopMessage.shop.jiedanphones != null && shopMessage.shop.jiedanphones.size() > 0) {
                                // Shows the last number in the list. tagList and phoneList are
                                // then rebuilt in the same order from the same list, so they start
                                // out equal and onResume finds no difference.
                                phoneText.setText(shopMessage.shop.jiedanphones.get(shopMessage.shop.jiedanphones.size()-1).jiedanphone);
								DeliveryApplication.getInstance().tagList.clear();
                                phoneList.clear();
								for (DpMessage.DpJiedanphones jiedanphone: shopMessage.shop.jiedanphones) {
                                    DeliveryApplication.getInstance().tagList.add(jiedanphone.jiedanphone);
									phoneList.add(jiedanphone.jiedanphone);
								}
							}
							else{
                                DeliveryApplication.getInstance().tagList.clear();
								phoneList.clear();
							}
                            // The hours row is filled only when begintime1 exists, and endtime1 is
                            // then read alongside it.
                            if (shopMessage.shop.shophours != null && shopMessage.shop.shophours.begintime1 != null) {
                                String timeStr = formatTimeRange(shopMessage.shop.shophours.begintime1.hour, shopMessage.shop.shophours.begintime1.minute,
                                        shopMessage.shop.shophours.endtime1.hour, shopMessage.shop.shophours.endtime1.minute);

                                hoursText.setText(timeStr);
                            }
							// The notice is stored in the text view but kept hidden, and the
							// dpgg_tv_flag view is shown in its place.
							noticeText.setText(shopMessage.shop.publicnotice);
							noticeText.setVisibility(View.GONE);
							findViewById(R.id.dpgg_tv_flag).setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			});
	}

    /**
     * Pads each of the four parts with a leading zero when its numeric value is below 10. For
     * example, ("9","5","18","30") gives "09:05~18:30". A part that is not an integer throws
     * NumberFormatException.
     */
    public String formatTimeRange(String hour1, String min1, String hour2, String min2){
        int hour_int1 = Integer.parseInt(hour1);
        int min_int1 = Integer.parseInt(min1);
        int hour_int2 = Integer.parseInt(hour2);
        int min_int2 = Integer.parseInt(min2);
        if(hour_int1< 10){
            hour1 = "0"+hour1;
        }
        if(min_int1<10){
            min1 = "0"+min1;
        }
        if(hour_int2<10){
            hour2 = "0"+hour2;
        }
        if(min_int2<10){
            min2 = "0"+min2;
        }
        return hour1+":"+min1+"~"+hour2+":"+min2;
    }

	@Override
	public void initView() {
        isInitialized = true;
		tv_header_text.setText("\u5e97\u94fa\u7ba1\u7406");
		// The layout must be set before the findViewById calls below, which look up views inside
		// it.
		BaseSetContentView(R.layout.activity_dpgl);
//		店铺名称
		shopNameLayout = (LinearLayout) findViewById(R.id.dpmc_ll);
        // 店铺距离
        distanceLayout = (LinearLayout) findViewById(R.id.juli_ll);
        distanceText = (TextView) findViewById(R.id.juli_tv);
		ownShopButton = (Button) findViewById(R.id.shop_yyz);
		leasedShopButton = (Button) findViewById(R.id.shop_ztye);
        // 指定配送时间
        designatedTimeLayout = (LinearLayout) findViewById(R.id.zdpssj_ll);
        designatedTimeText = (TextView) findViewById(R.id.zdpssj_tv);
        extraLayout = (LinearLayout) findViewById(R.id.zzsc_ll);
        extraText = (TextView) findViewById(R.id.zzsc_tv);

		// highlightButton marks the chosen button with selected false and the #ff5b3b text color.
		// So this initial styling shows leasedShopButton as chosen until server data arrives.
		ownShopButton.setSelected(true);
		ownShopButton.setTextColor(Color.parseColor("#666666"));
		leasedShopButton.setSelected(false);
		leasedShopButton.setTextColor(Color.parseColor("#ff5b3b"));
		// 店铺名称
		shopNameText = (TextView) findViewById(R.id.dpmc_tv);
		// 收据类型
		firstRadioButton = (RadioButton) findViewById(R.id.radiobutton1);
		secondRadioButton = (RadioButton) findViewById(R.id.radiobutton2);
		// 店铺地址
		addressText = (TextView) findViewById(R.id.dpdz_tv);
		addressLayout = (LinearLayout) findViewById(R.id.dpdz_ll);
		// 配送费
		deliveryFeeLayout = (LinearLayout) findViewById(R.id.dppsf_ll);
		deliveryFeeText = (TextView) findViewById(R.id.dppsf_tv);
		// 接单手机号
		phoneLayout = (LinearLayout) findViewById(R.id.dpjdsjh_ll);
		phoneText = (TextView) findViewById(R.id.dpjdsjh_tv);
		// 配送时间
		hoursText = (TextView) findViewById(R.id.dppssj_tv);
		timeLayout = (LinearLayout) findViewById(R.id.time_ll);
		noticeLayout = (LinearLayout) findViewById(R.id.dpgg_ll);
		noticeText = (TextView) findViewById(R.id.dpgg_tv);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		saveButton = (Button) findViewById(R.id.baocun);

		// The save button stays hidden until some edit sets isDirty.
		if(!isDirty){
			saveButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void setListener() {
        deliveryFeeLayout.setOnClickListener(new View.OnClickListener() { //配送费
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),DppsfActivity.class);
                // The current rules are passed so the fee screen opens with them. Its result comes
                // back under request code 2.
                intent.putExtra("freerules", freeRules);
				intent.putExtra("runrules", runRules);
				startActivityForResult(intent, 2);
			}
		});

        // 指定配送时间
        designatedTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Dpglpssj.class);
                startActivityForResult(intent, 0);
            }
        });

        extraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DpglZjzList.class);
                // Started without a result, so nothing done there affects isDirty.
                startActivity(intent);
            }
        });

		leasedShopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightButton(leasedShopButton);
				// Only a real switch from "0" to "1" marks the screen dirty. Tapping the button
				// that is already chosen changes nothing but the styling.
				if("0".equals(ownShopState)){
					isDirty = true;
					saveButton.setVisibility(View.VISIBLE);
				}
				ownShopState = "1";
			}
		});
		ownShopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightButton(ownShopButton);
				if("1".equals(ownShopState)){
					isDirty = true;
					saveButton.setVisibility(View.VISIBLE);
				}
				ownShopState = "0";
			}
		});

//		保存按钮监听
		saveButton.setOnClickListener(new DpgliSaveShopInfoClickListener(this));
		img_header_back.setOnClickListener(new DpgliBackClickListener(this));
		addressLayout.setOnClickListener(new DpgliAddressClickListener(this));
		radioGroup.setOnCheckedChangeListener(new DpgliReceiptTypeChangeListener(this));
		shopNameLayout.setOnClickListener(new DpgliShopNameClickListener(this));
		noticeLayout.setOnClickListener(new DpgliNoticeClickListener(this));
        distanceLayout.setOnClickListener(new DpgliDistanceClickListener(this));
		phoneLayout.setOnClickListener(new DpgliPhoneClickListener(this));
		// 设置时间点击监听
		timeLayout.setOnClickListener(new DpgliHoursClickListener(this));
	}
	/**
	 * Shown when the back key is pressed with unsaved edits. Both buttons are handled by listener
	 * classes that receive this activity.
	 */
	public void showExitDialog(){
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		builder.setTitle("\u63d0\u793a");
		builder.setMessage("\u60a8\u7684\u4fe1\u606f\u5c1a\u672a\u4fdd\u5b58,\u786e\u5b9a\u8fd4\u56de\u5417?");
		builder.setPositiveButton("\u575a\u6301\u8fd4\u56de",new DpgliConfirmExitListener(this));
		builder.setNegativeButton("\u7ee7\u7eed\u7f16\u8f91", new DpgliContinueEditListener(this));
		AlertDialog dialog;
		dialog=builder.create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code selects which value came back, and resultCode is not checked. A null
		// data is ignored. Each branch sets isDirty only when the new value differs from what is
		// shown or what was loaded.
		if(requestCode == 0 && data != null){
			String string=data.getStringExtra("name");
			if(!shopNameText.getText().toString().equals(string)){
				isDirty = true;
			}
			shopNameText.setText(string);
		}
		if(requestCode == 1 && data != null){
			String string=data.getStringExtra("address");
			addressText.setText(string);
		}
		if(requestCode == 2 && data != null){
			runRules = data.getStringExtra("psf");
			// A missing "mj" extra becomes "0".
			freeRules = data.getStringExtra("mj") == null?"0":data.getStringExtra("mj");
			// With no shop loaded yet, any fee result counts as a change.
			if(shopMessage == null){
				isDirty = true;
			}
			else{
				if(!runRules.equals(shopMessage.shop.runrules) || !freeRules.equals(shopMessage.shop.freerules)){
					isDirty = true;
				}
			}
			// Unlike initData, a runrules of "-1" is also shown with the free-delivery label, and
			// the strings go through formatCentsText directly. For example, psf "300" with no mj
			// gives the per-order label built from "300".
			if(runRules == null || "".equals(runRules.trim()) || "0".equals(runRules.trim()) || "-1".equals(runRules.trim())){
				deliveryFeeText.setText("\u6bcf\u5355\u514d\u914d\u9001\u8d39");
			}
			else{
				if(freeRules == null || "".equals(freeRules.trim()) || "0".equals(freeRules.trim()) || "-1".equals(freeRules.trim())){
					deliveryFeeText.setText("\u6bcf\u5355\u914d\u9001\u8d39" + MoneyFormat.formatCentsText(runRules) + "\u5143");
				}else{
					deliveryFeeText.setText("\u8d2d\u7269\u6ee1" + MoneyFormat.formatCentsText(freeRules) + "\u5143\u514d\u6536\u914d\u9001\u8d39");
				}
			}
		}
		if(requestCode == 3 && data != null){
			String string=data.getStringExtra("gg");
			if(!noticeText.getText().toString().equals(string)){
				isDirty = true;
			}
			noticeText.setText(string);
			noticeText.setVisibility(View.GONE);
			findViewById(R.id.dpgg_tv_flag).setVisibility(View.VISIBLE);
		}
		if(requestCode == 4 && data != null){
            String junli = data.getStringExtra("juli");
            // The new distance is compared with the server's distance. Before any shop is loaded,
            // it always counts as a change.
            if(shopMessage == null || !junli.equals(shopMessage.shop.distance)){
                isDirty = true;
            }
            distanceText.setText(junli + "\u516c\u91cc");
		}
		// isDirty may already have been true from an earlier edit, so the button is revealed
		// whenever any result arrives while the screen is dirty.
		if(data != null && isDirty){
			saveButton.setVisibility(View.VISIBLE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Set by every edit path in this class. It is cleared only after a successful save in
	 * submitShopInfo.
	 */
	boolean isDirty = false;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the hardware back key so the dialog can decide. Without unsaved
		// edits, the key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && isDirty){
			showExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reads coordinates, an address and a region from the new intent. Missing region extras
		// become "" so the equals checks below never run on null.
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		String address = intent.getStringExtra("address");
		this.province = intent.getStringExtra("province") == null ? "" : intent.getStringExtra("province");
		this.city = intent.getStringExtra("city") == null ? "" : intent.getStringExtra("city");
		this.district = intent.getStringExtra("dist") == null ? "" : intent.getStringExtra("dist");
		if (!this.province.equals(this.savedProvince) ||
				!this.city.equals(this.savedCity) ||
				!this.district.equals(this.savedDistrict)) {
			this.isDirty = true;
		}
		if(!addressText.getText().toString().equals(address)){
			isDirty = true;
		}
		// A null or empty address leaves the shown text as it is.
		if (address != null && !"".equals(address))
			addressText.setText(address);
		if(isDirty){
			saveButton.setVisibility(View.VISIBLE);
		}
		super.onNewIntent(intent);
	}
	//高亮按钮
	public void highlightButton(Button button){
		// Resets both buttons to selected true, grey text and no icon, then marks only the given
		// one. Note that the chosen button is the one with selected false.
		leasedShopButton.setSelected(true);
		ownShopButton.setSelected(true);
		ownShopButton.setCompoundDrawables(null, null, null, null);
		leasedShopButton.setCompoundDrawables(null, null, null, null);
		leasedShopButton.setTextColor(Color.parseColor("#666666"));
		ownShopButton.setTextColor(Color.parseColor("#666666"));
		button.setSelected(false);
		button.setTextColor(Color.parseColor("#ff5b3b"));
		Drawable drawable = getResources().getDrawable(R.drawable.icon_xuanzhong);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		button.setCompoundDrawables(drawable, null, null, null);
	}

	public void submitShopInfo(String content) { // 提交店铺信息

		// The content is sent as built by the caller; this method adds nothing to it.
		DeliveryApi.getInstance().saveShopInfo(content, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				DialogUtils.showToast("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseJsonInfo) {
				if (JsonUtils.isResultOk(responseJsonInfo.result)) {
					DialogUtils.showToast("\u4fdd\u5b58\u4fe1\u606f\u6210\u529f");
					// Reloads from the server so that shopMessage and the saved region match what
					// was just stored. Later comparisons then measure edits against the saved
					// values.
					initData();
					isDirty = false;
					saveButton.setVisibility(View.GONE);
                    try {
                        // Reads shop.ownshopstate and result.shopkeeper from the save response.
                        // The shopkeeper is stored even when optString yields "", while
                        // ownshopstate is stored only when non-empty.
                        String ownshopstate = new JSONObject(responseJsonInfo.result).optJSONObject("result").optJSONObject("shop").optString("ownshopstate");
                        String shopkeeper = new JSONObject(responseJsonInfo.result).optJSONObject("result").optString("shopkeeper");
                        PrefsUtil.putPref(DpgliActivity.this, "shopkeeper", shopkeeper);

                        if (!TextUtils.isEmpty(ownshopstate))
                            PrefsUtil.putPref(DpgliActivity.this, "ownshopstate", ownshopstate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
				} else {
					DialogUtils.showToast(JsonUtils.getMessage(responseJsonInfo.result));
				}
			}

		});
	}

	/**
	 * The current region, taken from the server in initData and then from intents in onNewIntent.
	 */
	String province = "";
	String city = "";
	String district = "";
	/**
	 * The region as last loaded from the server, used as the baseline for isDirty in onNewIntent.
	 */
	String savedProvince = "";
	String savedCity = "";
	String savedDistrict = "";


	@Override
	protected void onResume() {
        // Shows the last entry of the application tagList, or a fixed label when it is empty or
        // null.
        if (DeliveryApplication.getInstance().tagList != null && DeliveryApplication.getInstance().tagList.size() > 0)
		    phoneText.setText(DeliveryApplication.getInstance().tagList.get(DeliveryApplication.getInstance().tagList.size() - 1));
		else
            phoneText.setText("\u672a\u8bbe\u7f6e");
		// Runs only while isInitialized is false. If the application list differs from the loaded
		// phoneList, the screen is marked dirty.
		if(!isInitialized && comparePhones(phoneList)){
			isDirty = true;
			saveButton.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	//比较接单手机号列表与全局列表
	public boolean comparePhones(List<String> phones){
        // This local name shadows the phoneList field. It refers to the application tagList, while
        // the parameter holds the loaded numbers.
        List<String> phoneList = DeliveryApplication.getInstance().tagList;
		// Unequal sizes return true at once. With equal sizes, every entry of tagList must appear
		// in phones, and order is ignored. For example, [a,b] against [b,a] gives false, [a,b]
		// against [a,c] gives true, and two against three entries gives true.
		if(phones == null || phoneList == null || phones.size() == phoneList.size()){
			for(String s: phoneList){
				if(!phones.contains(s)){
					return true;
				}
			}
			return false;
		}
		return true;
	}

}
