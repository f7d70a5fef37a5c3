/*
 * Shows a share screen with a QR code for the stored user, plus WeChat share buttons. onCreate
 * injects the views, reads userid from preferences, sets the two base URLs and then calls init.
 * init draws the download QR code and registers the WeChat API. Two tabs redraw the QR code: one
 * for download and one for recharge. Each WeChat button first checks that WeChat is installed. It
 * then opens a bottom popup whose two rows get listeners built with this activity, and records
 * which button opened it in flag. onReq and onResp receive the WeChat SDK callbacks.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.telnezo.deliver.R;
import com.telnezo.delivery.util.DensityUtil;
import com.telnezo.delivery.util.EncodeUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.qrcode.encoding.QrCodeEncoder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class MeShareActivity extends BaseActivity implements IWXAPIEventHandler{

	// IWXAPI 是第三方app和微信通信的openapi接口
	IWXAPI api;
	/**
	 * Loaded from preferences in onCreate and again in init. When it is empty, RelativeLayout5 is
	 * hidden and neither tab draws a QR code.
	 */
	String userid;
	@ViewInject(R.id.RelativeLayout5)
	RelativeLayout RelativeLayout5;
	
	@ViewInject(R.id.getMoneyMethod1)
	ImageView getMoneyMethod1;

	@OnClick(R.id.getMoneyMethod1)
	public void getMoneyMethod1(View view){
		Intent intent = new Intent(MeShareActivity.this,OperateGuideActivity.class);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivity(intent);
	}

	@ViewInject(R.id.helpTextView)
	TextView helpTextView;

	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;

	@ViewInject(R.id.iv_header_more)
	ImageView iv_header_more;

	@ViewInject(R.id.qrCodeImageView)
	ImageView qrCodeImageView;
	
	@ViewInject(R.id.qrCodeTextView)
	TextView qrCodeTextView;//二维码下面的text

	@ViewInject(R.id.congzhiTextView)
	TextView congzhiTextView;//充值

	@ViewInject(R.id.xiazaiTextView)
	TextView xiazaiTextView;//下载

	@OnClick(R.id.congzhiTextView)
	public void congzhiTextView(View view){
		qrCodeTextView.setText("请使用速达购APP内扫码功能充值");
		xiazaiTextView.setTextColor(Color.parseColor("#333333"));
		congzhiTextView.setTextColor(Color.parseColor("#ff5b3b"));
		// With no userid the image keeps whatever bitmap it already shows; only the label and tab
		// colours change.
		if (!TextUtils.isEmpty(userid)) {
			Bitmap bitmap = null;
			try {
				// The code is sized at 200dp converted to pixels. If encoding throws, bitmap stays
				// null and setImageBitmap(null) clears the image.
				bitmap = QrCodeEncoder.createQrCode("http://d.qrshop.example"+"?userType=2&cid=1001&card=10&type=1&rid="+userid, DensityUtil.dpToPx(MeShareActivity.this, 200.0F));
			} catch (WriterException e) {
				e.printStackTrace();
			}
			qrCodeImageView.setImageBitmap(bitmap);
		}
	}

	private String useridMD5 ;
	String url;
	/**
	 * Prefix for the download QR code. It is set in onCreate before init runs, because init calls
	 * xiazaiCode, which reads it.
	 */
	private String url1;
	@OnClick(R.id.xiazaiTextView)
	public void xiazaiTextView(View view){
		xiazaiCode();
	}

	/**
	 * Selects the download tab: it is called once from init as the default view and again whenever
	 * that tab is tapped.
	 */
	public void xiazaiCode(){
		qrCodeTextView.setText("扫码即可下载APP~");
		xiazaiTextView.setTextColor(Color.parseColor("#ff5b3b"));
		congzhiTextView.setTextColor(Color.parseColor("#333333"));
		// 生成下载二维码
		if (!TextUtils.isEmpty(userid)) {
			Bitmap bitmap = null;
			try {
				// userid is appended straight after the prefix, followed by a fixed usertype
				// parameter.
				bitmap = QrCodeEncoder.createQrCode(url1+userid+"&usertype=1", DensityUtil.dpToPx(MeShareActivity.this, 200.0F));
			} catch (WriterException e) {
				e.printStackTrace();
			}
			qrCodeImageView.setImageBitmap(bitmap);
		}
	}



	@Override
	public void initData() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}

	//TODO 你根据自己app的id更改下面的变量
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Set to "0" by the wechat button and "1" by the wechat_friends button, just after the popup
	 * is shown.
	 */
	String flag;
	private View viewPop ;
	PopupWindow mPopupWindow;

	@ViewInject(R.id.jmsLinearLayout)
	LinearLayout jmsLinearLayout;
	@ViewInject(R.id.psyLinearLayout)
	LinearLayout psyLinearLayout;
	
	@OnClick(R.id.backImageView)
	public void click_back(View view){
		finish();
	}

	@OnClick(R.id.wechat)
	public void click_wechat(View view){
		// api is created in init, so this handler depends on onCreate having completed.
		if(!api.isWXAppInstalled()){
			ToastUtil.showShortToast("没有安装微信，请安装微信后再试");
		}else{
			initPop();
			flag = "0";
		}
	}

	@OnClick(R.id.wechat_friends)
	public void click_wechat_friends(View view){
		if(!api.isWXAppInstalled()){
			ToastUtil.showShortToast("没有安装微信，请安装微信后再试");
			return;
		}

		initPop();
		flag = "1";
	}

	/**
	 * Each call inflates a fresh view and PopupWindow and overwrites viewPop, mPopupWindow and
	 * both LinearLayout fields. The injected references are replaced by the popup's own rows.
	 */
	private void initPop() {
		// 加载pop的view
		viewPop = View.inflate(MeShareActivity.this, R.layout.pop_share_jms, null);
		psyLinearLayout = (LinearLayout) viewPop.findViewById(R.id.psyLinearLayout);
		jmsLinearLayout = (LinearLayout) viewPop.findViewById(R.id.jmsLinearLayout);
		// 加载popupwindow
		mPopupWindow = new PopupWindow(viewPop, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A translucent background drawable is set on the window, and outside touches are enabled.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));
		mPopupWindow.showAtLocation(tv_tit, Gravity.BOTTOM, 0, 0);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.update();
		// pop监听
		viewPop.setOnClickListener(new PopupDismissListener(MeShareActivity.this));
		psyLinearLayout.setOnClickListener(new PsyShareWxClickListener(MeShareActivity.this));
		jmsLinearLayout.setOnClickListener(new MeShareWxClickListener(MeShareActivity.this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_share);

		ViewUtils.inject(this);
		tv_tit.setText("分享");
		
		// Whether the QR section is shown depends only on whether a userid is stored.
		userid = (String) PrefsUtil.getPref(MeShareActivity.this, "userid", "");
		if(TextUtils.isEmpty(userid)){
			RelativeLayout5.setVisibility(View.GONE);
		}else{
			RelativeLayout5.setVisibility(View.VISIBLE);
		}

		iv_header_more.setVisibility(View.GONE);
		helpTextView.setVisibility(View.GONE);
		helpTextView.setText("帮助");

		helpTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(HelpActivity.class);
			}
		});

		// Both URLs must be assigned before init(), because xiazaiCode reads url1.
		url = "http://weixin.qrshop.example";
		url1 = "http://weixin.qrshop.example/appweb/webphp/psy/tgsmxz.php?um=";

		init();
	}

	private void init() {
		userid = (String) PrefsUtil.getPref(this, "userid", "");

		//初始化二维码；
		xiazaiCode();

		if(!TextUtils.isEmpty(userid)){
			// The hash is computed only when a userid exists; otherwise useridMD5 stays null.
			useridMD5 = EncodeUtil.md5(userid);
		}

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);

		// 将应用的appId注册到微信
		api.registerApp(APP_ID);

		// Passes the launching intent to the SDK, which forwards any WeChat request or response to
		// onReq or onResp.
		api.handleIntent(getIntent(), this);

	}
	

	/**
	 * Encodes as PNG, a lossless format that ignores the quality value of 100. If asked, it
	 * recycles the source bitmap, but only after compress has written every byte to the stream.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {  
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

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		if (req.getType() == 3) {
			Toast.makeText(this, String.valueOf(req.getType()), Toast.LENGTH_LONG).show();
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK produces text; every other code, including user cancel and auth denied,
		// shows a toast with an empty string.
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "";
			break;
		default:
			result = "";
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
