/*
 * Runs phone-number login with an SMS verification code. The send-code button posts the number to
 * DeliveryApi.sendAuthCode and starts a 60-second countdown driven by a Handler and the
 * countdownTask runnable. The countdownSeconds and countdownFinished fields are shared between the
 * click handler, that runnable and the phone watcher. Two text watchers gate the buttons on input
 * length, and an SmsObserver registered on the SMS content URI is handed the code field. On a
 * successful login the user fields are written to preferences, HomePageActivity opens, and a
 * one-off location request reports coordinates through updateGps, plus searchArea when the login
 * code is "-1".
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.observer.SmsObserver;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.model.Login;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PhoneUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The observer is registered in initView and unregistered in onDestroy, and it is given
     * codeInput.
     */
    SmsObserver smsObserver;
    TextView sendCodeButton;
    EditText phoneInput;
    private EditText codeInput;
    TextView loginButton;
    LoadingDialog loadingDialog;
    Handler handler;
    private TextView agreementText;
    /**
     * This holds the launching intent's flags, read in onCreate. A value of exactly 1 makes back
     * navigation go to No_loginHomeActivity instead of simply finishing.
     */
    int launchFlag = 0;
    /**
     * Each run lowers countdownSeconds by one and either reschedules itself one second later or,
     * on reaching zero, restores the send button. For example, after a click sets the count to 60,
     * the first run shows 59, and the sixtieth run, about 60 seconds later, re-enables the button.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds == 0) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(Color.parseColor("#ff5b3b"));
                sendCodeButton.setClickable(true);
                sendCodeButton.setText("重新获取验证码");
                // The count is reset to 60 and the finished flag is set, so that the phone
                // watcher, which matches the button label, may enable the button again.
                countdownSeconds = 60;
                countdownFinished = true;
                handler.removeCallbacks(this);
            } else {
                sendCodeButton.setText(countdownSeconds + "秒后重发");
                // The task reschedules itself only while countdownFinished is false; the click
                // handler clears that flag before it posts the first run.
                if (!countdownFinished) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };
    int countdownSeconds = 0;
    boolean countdownFinished = false;
    String agreementPrefix = "";

    /**
     * Builds the agreement label with the prefix text prepended. The span starts just after the
     * first "意" and runs to one character past the end of "户注册协议". Both offsets are shifted by the
     * prefix length. For example, with an empty prefix, "意" at index 3 and the keyword at index 6
     * give a span from 4 to 12.
     */
    private SpannableString buildAgreementText() {
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
                // The intent to UserAgreementActivity carries FLAG_GRANT_WRITE_URI_PERMISSION, and
                // no data URI is set on it.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            }
        };
        String agreementString = agreementText.getText().toString();
        // If "意" is absent, indexOf returns -1, so the span begins at the prefix length.
        int beginIndex = agreementString.indexOf("意") + 1 + agreementPrefix.length();
        String keyWord = "户注册协议";
        // the span also covers the character following the keyword
        int endIndex = agreementString.indexOf(keyWord) + keyWord.length() + 1 + agreementPrefix.length();
        SpannableString spanString = new SpannableString(agreementPrefix + agreementString);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#3399ff")), beginIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range gets both a colour and a DelegatingClickListener wrapping clickListener.
        // The click span uses INCLUSIVE_EXCLUSIVE, while the colour span uses EXCLUSIVE_EXCLUSIVE.
        spanString.setSpan(new DelegatingClickListener(this, clickListener), beginIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole flag set of the intent is stored and compared to 1 later, so any combination
        // of flags other than exactly 1 finishes normally.
        launchFlag  = getIntent().getFlags();
        // The header back button follows the same rule as the hardware back key in onKeyDown.
        img_header_back.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (launchFlag == 1) {
                    startActivity(No_loginHomeActivity.class, true);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both buttons start disabled. A phone number saved as "phonenumber1" at the last
        // successful login is prefilled, with the cursor placed at its end, and the send-code
        // button is enabled for it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(Color.WHITE);
        loginButton.setEnabled(false);
        String phoneNumber = (String)PrefsUtil.getPref(this, "phonenumber1", "");
        if (!phoneNumber.isEmpty()) {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneNumber.length());
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(Color.parseColor("#ff5b3b"));
        }
    }

    @Override
    public void initView() {
        BaseSetContentView(R.layout.login);
        tv_header_text.setText("一键登录");
        iv_header_more.setVisibility(View.GONE);
        agreementText = (TextView) findViewById(R.id.userAgree);
        agreementText.setText(buildAgreementText());
        // LinkMovementMethod is needed so that taps on the spanned range of the agreement text are
        // delivered to its click span.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        sendCodeButton = (TextView) findViewById(R.id.btn_conform_smscode);
        sendCodeButton.setEnabled(true);
        phoneInput = (EditText) findViewById(R.id.et_register_phone);
        codeInput = (EditText) findViewById(R.id.et_conform_smscode);
        loginButton = (TextView) findViewById(R.id.bt_login);
        smsObserver = new SmsObserver(LoginActivity.this, new Handler(), codeInput);
        // The observer watches the SMS content URI together with its descendants, because
        // notifyForDescendants is true.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed once, before the switch, and shared by the two button
        // cases.
        String phoneNumber = phoneInput.getText().toString().trim();
        String validationCode = codeInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_conform_smscode:
                // The send flow checks the number first, then checks for a network connection;
                // only when both pass does it send the request and start the countdown.
                if (!PhoneUtil.isValidPhone(phoneNumber)) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
                } else if (NetworkUtils.isNetworkAvailable(LoginActivity.this)){
                	JSONObject object = new JSONObject();
					try {
						object.put("phonenumber", phoneNumber);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
                	DeliveryApi.getInstance().sendAuthCode(object.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String message) {
							Toast.makeText(LoginActivity.this, "服务器错误,获取验证码失败!!!!", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if(JsonUtils.isSuccess(responseInfo.result)){
								Toast.makeText(LoginActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(LoginActivity.this, "获取验证码失败", Toast.LENGTH_LONG).show();
							}
						}
                	});
                     
                    // The countdown starts right after the request is queued, without waiting for
                    // the reply, so the button stays locked for 60 seconds even when the request
                    // fails.
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(Color.parseColor("#ffffff"));
                    countdownSeconds = 60;
                    sendCodeButton.setText(countdownSeconds + "秒后重发");
                    countdownFinished = false;
                    // A new Handler is made on each send, and countdownTask posts to whichever
                    // Handler the handler field holds at that moment.
                    handler = new Handler();
                    handler.postDelayed(countdownTask, 1000L);
                } else {
                    Toast.makeText(LoginActivity.this, "当前没有网络的连接!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.bt_login:
                // Only emptiness is checked here; the login button itself is enabled only when the
                // watcher sees a 6-character code and an 11-character phone field.
                if (phoneNumber == null || phoneNumber.trim().equals("")) {
                    Toast.makeText(LoginActivity.this, "亲,手机号码不能为空!", 200).show();
                } else if (validationCode == null || "".equals(validationCode.trim())) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", 200).show();
                } else {
                	JSONObject object = new JSONObject();
					try {
						object.put("phonenumber", phoneNumber);
						object.put("authcode", validationCode);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					DeliveryApi.getInstance().login(object.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String message) {
							if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
						}

						// onStart replaces any dialog that is still showing with a fresh
						// LoadingDialog. Both onSuccess and onFailure dismiss it.
						@Override
						public void onStart() {
							super.onStart();
							if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = new LoadingDialog(LoginActivity.this);
                            loadingDialog.show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
							String json = responseInfo.result;
							JSONObject jso = null;
							try {
								jso = new JSONObject(json);
							} catch (JSONException e1) {
								e1.printStackTrace();
								// An unparseable body returns after the dialog has been dismissed,
								// and the user gets no message.
								return;
							}
							// Success is judged by JsonUtils.isSuccess on the raw body. The
							// "result" object is then mapped to Login with Gson.
							if (JsonUtils.isSuccess(json)) {
                                JSONObject jsonResult = jso.optJSONObject("result");
                                final Login login = new Gson().fromJson(jsonResult.toString(), Login.class);
                                // The shared tag list in DeliveryApplication is cleared before the
                                // new user's data is stored.
                                DeliveryApplication.getInstance().tagList.clear();
                                // 保存token和userid
                                PrefsUtil.putPref(LoginActivity.this, "userid", login.getUserid());
                                PrefsUtil.putPref(LoginActivity.this, "token", login.getToken());
                                // Optional fields are written only when they are present, so a
                                // null value leaves any earlier stored value in place.
                                if (null != login.getShopkeeper()) {
                                    PrefsUtil.putPref(LoginActivity.this, "shopkeeper", login.getShopkeeper());
                                }
                                if (null != login.getOwnshopstate()) {
                                    PrefsUtil.putPref(LoginActivity.this, "ownshopstate", login.getOwnshopstate());
                                }
                                if (null != login.getInviterphonenumber()) {
                                    PrefsUtil.putPref(LoginActivity.this, "inviterphonenumber", login.getInviterphonenumber());
                                }
                                if (null != login.getPhonenumber()) {
                                    PrefsUtil.putPref(LoginActivity.this, "phonenumber", login.getPhonenumber());
                                    // The number is kept under two keys. "phonenumber" is what
                                    // InviteActivity compares against, and "phonenumber1" is what
                                    // initData uses to prefill this screen.
                                    PrefsUtil.putPref(LoginActivity.this, "phonenumber1", login.getPhonenumber());
                                }
                                // 保存登录时间
                                PrefsUtil.putPref(LoginActivity.this, "logintime", new Date().getTime());
                                startActivity(HomePageActivity.class);
                                // The location request below still runs after finish, and its
                                // callbacks use the final login captured from this response.
                                finish();
                                // 定位
                                LocationManagerProxy locationManager = LocationManagerProxy.getInstance(LoginActivity.this);
                                locationManager.setGpsEnable(false);// 是否使用GPS定位
                                // The request uses the "lbs" provider, with GPS switched off, a
                                // time argument of -1 and a distance of 15 metres.
                                locationManager.requestLocationData(
                                        "lbs", -1L, 15.0F, new AMapLocationListener() {

                                            @Override
                                            public void onProviderDisabled(String provider) {

                                            }

                                            @Override
                                            public void onProviderEnabled(String provider) {

                                            }

                                            @Override
                                            public void onStatusChanged(String provider, int status, Bundle extras) {

                                            }

                                            @Override
                                            public void onLocationChanged(AMapLocation aMapLocation) {
                                                // 得到坐标位置
                                                double latitude = aMapLocation.getLatitude();
                                                double longitude = aMapLocation.getLongitude();
                                                String district = aMapLocation.getDistrict();
                                                // searchArea is called only when the login's code
                                                // field equals "-1", and it is passed the district
                                                // plus both coordinates as strings. Its reply is
                                                // ignored.
                                                if ("-1".equals(login.code)) {
                                                	DeliveryApi.getInstance().searchArea(district, latitude + "", longitude + "", new RequestCallBack<String>() {
														
														@Override
														public void onSuccess(ResponseInfo<String> responseInfo) {
															
														}
														
														@Override
														public void onFailure(HttpException error, String message) {
															
														}
													});
                                                }
                                                
                                                // The coordinates are always sent to updateGps as
                                                // decimal strings, and that reply is ignored as
                                                // well.
                                                JSONObject object = new JSONObject();
                                                try {
													object.put("latitude", latitude + "");
													object.put("longitude", longitude + "");
												} catch (JSONException e) {
													e.printStackTrace();
												}
                                                DeliveryApi.getInstance().updateGps(object.toString(), new RequestCallBack<String>() {

													@Override
													public void onSuccess(ResponseInfo<String> responseInfo) {
														
													}

													@Override
													public void onFailure(HttpException error, String message) {
														
													}
												});
                                                
                                            }

                                            @Override
                                            public void onLocationChanged(Location location) {

                                            }

                                        });
							}else{
								// On a failed login, the server's "msg" text is shown as it is.
								String errorMessage = jso.optString("msg");
                                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
							}
							
						}
                		
                	});
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed here so that the content resolver no longer holds a reference to
        // this activity after it is destroyed.
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // The back key navigates the same way as the header back button, and the event is then
        // still passed to super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK){  
            if (launchFlag == 1) {
                startActivity(No_loginHomeActivity.class, true);
            } else {
                finish();
            }
        } 
        
        return super.onKeyDown(keyCode, event); 
    } 
    

    @Override
    public void setListener() {
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String codeString = text.toString().trim();
                // The login button is enabled only for a 6-character trimmed code while the phone
                // field holds exactly 11 characters. The phone length is measured untrimmed. This
                // check runs only when the code text changes, not when the phone text changes.
                if (text != null && !"".equals(codeString)) {
                    if (codeString.length() == 6 && phoneInput.getText().toString().length() == 11) {
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);
                    }
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String phoneString = text.toString().trim();
                if (text != null && !"".equals(phoneString)) {
                    // At 11 characters, the send button is re-enabled only if its label is one of
                    // the two idle texts, so a countdown in progress keeps it locked. Any other
                    // length disables it and resets its text colour to white.
                    if (phoneString.length() == 11) {
                        if ("获取验证码".equals(sendCodeButton.getText().toString()) 
                                || "重新获取验证码".equals(sendCodeButton.getText())) {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setTextColor(Color.parseColor("#ff5b3b"));
                        }
                    } else {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setTextColor(Color.WHITE);
                    }
                } else {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
