/*
 * Runs a screen for adding order-receiving phone numbers: a list with a header view and an inline
 * add form in its footer, where the user enters a phone number, requests an SMS code, and submits
 * the code for verification. A successful request for a code starts a 60-second countdown driven
 * by a Handler and a Runnable, which share the countdown and countdownStopped fields with the
 * click listeners. Verified numbers are appended to DeliveryApplication's shared tagList and the
 * adapter is notified. Every way of leaving the screen also clears DpgliActivity.isInitialized.
 */
package com.telnezo.delivery.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.JdsjhAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.NetworkUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class DppsjdsjActivity_add extends BaseActivity {
	EditText phoneInput;
	EditText smsCodeInput;
	View divider;
	LinearLayout linearLayout2;
	TextView loginButton;
	TextView getCodeButton;
	private TextView cancelButton;
	Handler handler;
	ListView phoneListView;
	JdsjhAdapter phoneAdapter;
	private TextView addPhoneButton;

	private View addView;
	private View headerView;

	/**
	 * Sends the code request and only reports the outcome by toast. The button lock and the
	 * countdown are started by the caller before this reply arrives, so a failed request still
	 * leaves the button locked until the countdown ends.
	 */
	public void requestSmsCode(String phone) {
		DeliveryApi.getInstance().sendSmsCode(phone, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogUtils.showToast("连接服务器失败!");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// A response that arrives but is not a success shows the server's own message
				// taken from the JSON, not a fixed text.
				if (JsonUtils.isSuccess(arg0.result)) {
					DialogUtils.showToast("获取验证码成功!");
				} else {
					DialogUtils.showToast(JsonUtils.getMessage(arg0.result));
				}
			}
		});
	}

	@Override
	public void initData() {
		// Header and footer are added before setAdapter, because older ListView versions do not
		// accept them after an adapter is set. The header and footer views come from initView, so
		// initView must have run first.
		phoneListView.addHeaderView(headerView);
		phoneListView.addFooterView(addView);
		
		phoneAdapter = new JdsjhAdapter(this);
		phoneListView.setAdapter(phoneAdapter);
	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.ctivity_dpjdsj_listview);
		tv_header_text.setText("接单手机号");
		phoneListView = (ListView) findViewById(R.id.jdsjh_listview);
		
		// The add form is a separate inflated view placed in the list footer. Its fields are
		// looked up on addView, while addPhoneButton is looked up in the activity layout.
		addView = View.inflate(this, R.layout.activity_dpjdsj_add, null);
		headerView = View.inflate(this, R.layout.include_jdsjh, null);
		
		
		phoneInput = (EditText) addView.findViewById(R.id.searchEditText);
		linearLayout2 = (LinearLayout) addView.findViewById(R.id.linearLayout2);
		// The input rows stay hidden until the add button is tapped.
		linearLayout2.setVisibility(View.GONE);
		smsCodeInput = (EditText) addView.findViewById(R.id.et_conform_smscode);
		getCodeButton = (TextView) addView.findViewById(R.id.btn_conform_smscode);
		divider = addView.findViewById(R.id.view1);
		cancelButton = (TextView) addView.findViewById(R.id.quxiao);
		loginButton = (TextView) addView.findViewById(R.id.bt_login);
		addPhoneButton = (TextView) findViewById(R.id.add_jdsj);
		
		img_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static flag on DpgliActivity is reset on every exit path: the back arrow,
				// the back key and onDestroy.
				DpgliActivity.isInitialized = false;
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		DpgliActivity.isInitialized = false;
		super.onDestroy();
	}
	
	/**
	 * Consumes the back key by returning true after finishing; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DpgliActivity.isInitialized = false;
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	} 
	

	@Override
	public void setListener() {
		// Cancel resets the form to the same state as after a successful verification. It clears
		// both inputs, hides the form, stops any pending tick, restores the idle button label and
		// sets countdown back to 60.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneInput.setText("");
				smsCodeInput.setText("");
				linearLayout2.setVisibility(View.GONE);
				if (handler != null) {
					handler.removeCallbacks(countdownRunnable);
				}
				// The button is disabled because the phone field was just emptied; the phone
				// watcher enables it again once 11 characters are typed.
				getCodeButton.setEnabled(false);
				getCodeButton.setText("获取验证码");
				getCodeButton.setTextColor(Color.WHITE);
				countdown = 60;
				hindInput(smsCodeInput);
			}
		});
		addPhoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The divider between existing numbers and the form shows only when tagList
				// already holds at least one number.
				if (DeliveryApplication.getInstance().tagList != null && DeliveryApplication.getInstance().tagList.size() > 0) {
					divider.setVisibility(View.VISIBLE);
				} else {
					divider.setVisibility(View.GONE);
				}
				linearLayout2.setVisibility(View.VISIBLE);
				// Scrolls the list toward its end so the footer form just revealed comes into
				// view.
				phoneListView.setSelection(phoneListView.getBottom());
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String phone = phoneInput.getText().toString();
				String code = smsCodeInput.getText().toString();
				DeliveryApi.getInstance().verifyCode(phone, code, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogUtils.showToast("连接服务器失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (JsonUtils.isResultOk(arg0.result)) {
							// The number is added to the application-wide list only when the
							// server accepts the code. The phone string is captured when the tap
							// happens, so later edits to the field do not change what is stored.
							DeliveryApplication.getInstance().tagList.add(phone);
							phoneAdapter.notifyDataSetChanged();

							phoneInput.setText("");
							smsCodeInput.setText("");
							linearLayout2.setVisibility(View.GONE);
							if (handler != null) {
								handler.removeCallbacks(countdownRunnable);
							}
							getCodeButton.setEnabled(false);
							getCodeButton.setText("获取验证码");
							getCodeButton.setTextColor(Color.WHITE);
							countdown = 60;
							hindInput(smsCodeInput);
						} else {
							DialogUtils.showToast(JsonUtils.getMessage(arg0.result));
						}
					}
				});
			}
		});
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty or whitespace-only phone is rejected before the network check.
				if ("".equals(phoneInput.getText().toString().trim())) {
					Toast.makeText(DppsjdsjActivity_add.this, "请输入手机号!", Toast.LENGTH_LONG).show();
				} else {
					if (NetworkUtils.isNetworkAvailable(DppsjdsjActivity_add.this)) {
						requestSmsCode(phoneInput.getText().toString());
						// The button is locked and shows 60 immediately; the first tick, one
						// second later, shows 59, and so on down to 1.
						getCodeButton.setEnabled(false);
						getCodeButton.setTextColor(Color.parseColor("#ffffff"));
						countdown = 60;
						getCodeButton.setText("60秒后重发");
						countdownStopped = false;
						// A new Handler is created on each request, so the null checks in the
						// cancel and verify paths only cover the time before the first request.
						handler = new Handler();
						handler.postDelayed(countdownRunnable, 1000);
					} else {
						Toast.makeText(DppsjdsjActivity_add.this, "当前没有网络的连接!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		smsCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg, int start, int end, int count) {
			}

			@Override
			public void onTextChanged(CharSequence arg, int start, int before, int count) {
				String str = arg.toString().trim();
				if (arg != null && !"".equals(str) && str.length() == 6) {
					// Login is enabled only while the code is exactly 6 characters and the phone
					// is exactly 11. This check runs only when the code field changes.
					if (phoneInput.getText().toString().length() == 11) {
						loginButton.setEnabled(true);
					} else {
						loginButton.setEnabled(false);
					}
				} else {
					loginButton.setEnabled(false);
				}
			}
		});
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg, int start, int end, int count) {
			}

			@Override
			public void onTextChanged(CharSequence arg, int start, int before, int count) {
				String str = arg.toString().trim();
				if (arg != null && !"".equals(str) && str.length() == 11) {
					// During a countdown the label shows the seconds left and matches neither idle
					// label, so typing a valid number does not re-enable the button early.
					if ("获取验证码".equals(getCodeButton.getText().toString()) || "重新获取验证码".equals(getCodeButton.getText())) {
						getCodeButton.setEnabled(true);
						getCodeButton.setTextColor(Color.parseColor("#ff5b3b"));
					}
				} else {
					getCodeButton.setEnabled(false);
					getCodeButton.setTextColor(Color.WHITE);
				}
			}
		});
	}

	/**
	 * Runs once per second on the Handler. Each run decrements countdown and either shows the
	 * remaining seconds and reposts itself, or, on reaching 0, restores the button as a resend
	 * action and resets countdown to 60.
	 */
	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			countdown--;
			// With countdown at 60 this branch is reached on the 60th tick. Setting
			// countdownStopped here stops further reposts.
			if (countdown <= 0) {
				getCodeButton.setEnabled(true);
				getCodeButton.setTextColor(Color.parseColor("#ff5b3b"));
				getCodeButton.setClickable(true);
				getCodeButton.setText("重新获取验证码");
				countdown = 60;
				countdownStopped = true;
				handler.removeCallbacks(countdownRunnable);
			} else {
				getCodeButton.setText(countdown + "秒后重发");
				if (!countdownStopped) {
					handler.postDelayed(this, 1000);
				}
			}
		}

	};

	/**
	 * Seconds left in the resend wait; it is set to 60 before each countdown starts.
	 */
	int countdown = 0;
	boolean countdownStopped = false;

}
