/*
 * Shows and edits a courier's profile. Each time the screen resumes, it requests the profile
 * through DeliveryApi with a callback that holds this activity. Changes go back through
 * modifyDeliveryMessage: either a Base64 header photo arriving in the launching intent's "data"
 * extra, or a trimmed name entered from the save button. A static list of open instances lets the
 * back key and the back button finish every registered screen together. The cash-account button
 * routes by isRenZheng, which starts as "1".
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.UserInfo;
import com.telnezo.delivery.util.BitmapUtils2;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfo extends BaseActivity {
	/**
	 * Each instance adds itself in onCreate and removes itself in onDestroy, so the list holds
	 * only screens that are not yet destroyed.
	 */
	public static List<Activity> instances = new ArrayList<Activity>();
	@ViewInject(R.id.delete_name_icon_btn)
	ImageView delete_name_icon_btn;
	@ViewInject(R.id.textView3)
	EditText userName;
	@ViewInject(R.id.iv_header_more)
	ImageView saveBtn;
	private Intent data;
	Dialog progressDialog = null;
	@ViewInject(R.id.delete_phone_icon_btn)
	ImageView delete_phone_icon_btn;
	@ViewInject(R.id.myinfo_umber)
	TextView userPhoneNum;
	@ViewInject(R.id.imageView1)
	ImageView headerImageView;
	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;
	@ViewInject(R.id.image)
	ImageView bankLogo;

	// 银行数据
	JSONObject jsonBank;
	// 用户model
	UserInfo userInfo;
	private Bitmap photo;
	public static final String DATA_LOAD_FAILED_LOGO = "--";
	@ViewInject(R.id.imageView3)
	ImageView nameBiIcon;
	@ViewInject(R.id.imageView6)
	ImageView userPhoneNumBiIcon;
	/**
	 * "2" opens SetCashAccount with the username as the card holder name, "1" opens real-name
	 * authentication, and any other value opens SetCashAccount through the two-argument
	 * startActivity.
	 */
	String isRenZheng = "1";

	@Override
	public void initView() {
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the profile after returning from the photo,
		// authentication or cash-account screens.
		loadData();
	}

	public void loadData() {
		DeliveryApi.getInstance().getDeliverProfile("", new PersonalInfoLoadProfileCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Removing before super keeps the finish loops from reaching an activity that is being
		// destroyed.
		instances.remove(this);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo1);
		ViewUtils.inject(this);
		instances.add(this);
		tv_tit.setText("个人信息");

		saveBtn.setVisibility(View.VISIBLE);
		data = getIntent();
		Bundle extras = data.getExtras();
		// When launched with extras, the "data" bitmap is uploaded immediately as upload type 0
		// (header image).
		if (extras != null) {
			photo = extras.getParcelable("data");
			modifyDeliveryMessage(BitmapUtils2.bitmapToBase64(photo), "", 0);
		}

		nameBiIcon.setOnClickListener(new PersonalInfoEditNameClickListener(this));

		userName.setOnTouchListener(new PersonalInfoNameTouchListener(this));

	}

	@OnClick(R.id.select_header_img)
	public void select_header_img(View view) {
		Intent intent = new Intent(getApplicationContext(), SelectImgAndTakePhotoActivity.class);
		startActivity(intent, false);
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.iv_header_more)
	public void iv_header_more(View view) {
		// The field is made focusable and given a cursor before validation, so a failed check
		// leaves the user in the field to correct it.
		userName.setFocusable(true);
		userName.setFocusableInTouchMode(true);
		userName.requestFocus();
		userName.setCursorVisible(true);
		String nickname = userName.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.showShortToast("请输入姓名");
			return;
		} else if (nickname.length() > 16) {
			ToastUtil.showShortToast("姓名的最大长度为16，请修改");
			return;
		} else {
			modifyDeliveryMessage("", nickname, 1);
		}

	}

	/**
	 * 修改个人资料
	 * 
	 * @param userImage
	 * @param nickname
	 * @param uploadType 0 头像, 1 姓名
	 */
	private void modifyDeliveryMessage(String userImage, String nickname, final int uploadType) {
		// Only non-empty values are put into the JSON, so a photo upload sends only userimage and
		// a name save sends only username; uploadType lets the callback tell the two apart.
		JSONObject json = new JSONObject();

		try {
			if (!TextUtils.isEmpty(userImage)) {
				json.put("userimage", userImage);
			}
			if (!TextUtils.isEmpty(nickname)) {
				json.put("username", nickname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DeliveryApi.getInstance().modifyUserProfile(json.toString(), new PersonalInfoModifyProfileCallback(this, uploadType));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every registered instance is finished, including this one, and the key is still
			// passed on to super.
			for (Activity mActivity : instances) {
				mActivity.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.iv_header_back_button)
	public void finsh(View view) {
		KeyboardUtil.hideKeyboard(userName, PersonalInfo.this);
		for (Activity mActivity : instances) {
			mActivity.finish();
		}
	}

	@OnClick(R.id.select_cash_account)
	public void set_cash_account(View view) {
		Intent intent = new Intent(PersonalInfo.this, SetCashAccount.class);
		// Until a loaded profile has set userInfo, the click does nothing.
		if (userInfo != null) {
			intent.putExtra("cardId", userInfo.getCardId());
			intent.putExtra("defaultBankUserName", userInfo.getBankcardname());
			intent.putExtra("defaultCardBindPhoneNum", userInfo.getBankcardphonenumber());
			intent.putExtra("defaultCardNum", userInfo.getBankcardnumber());
			intent.putExtra("defaultBankName", userInfo.getBank());
			intent.putExtra("bankImgId", userInfo.getBankImgId());
			if ("2".equals(isRenZheng)) {
				// This replaces the bank card name set above with the account's username.
				intent.putExtra("defaultBankUserName", userInfo.getUsername());
				startActivity(intent);
			} else if ("1".equals(isRenZheng)) {
				startActivity(RealNameAuthenticationActivity.class, true);
			} else {
				startActivity(intent, true);
			}
		}
	}

	@OnClick(R.id.mine_cash_btn)
	public void btn_cash_history(View view) {
		startActivity(CashHistoryActivity.class, true);
	}

	@OnClick(R.id.person_shenpi)
	public void meAllFinishOrderActivity(View view) {
		startActivity(MeAllFinishOrderActivity.class, true);
	}

}
