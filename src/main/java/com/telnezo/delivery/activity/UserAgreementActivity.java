/*
 * Shows the user registration agreement as a web page: onCreate sets the layout, binds the title
 * and WebView, enables JavaScript and loads a fixed page, and the three BaseActivity hooks do
 * nothing.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserAgreementActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_head_title)
	private TextView tv_head_title;
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	/**
	 * Bound to btn_left by ViewUtils.inject.
	 */
	@OnClick(R.id.btn_left)
	public void click_back(View view) {
		finish();
	}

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ueragreement);
		// Must follow setContentView; webView and tv_head_title are null until inject binds them.
		ViewUtils.inject(this);
		// JavaScript is enabled before loadUrl so it applies to the first page load.
		webView.getSettings().setJavaScriptEnabled(true);
		tv_head_title.setText("店小二   用户注册协议");
		// 加载url
		webView.loadUrl("http://weixin.shop.example/appweb/php/psy/psxy.php");
	}


}
