/*
 * Shows a web page whose address comes from the "h5" intent extra, with JavaScript enabled, under
 * a fixed message-center title; the back button closes it.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class H5Activity extends BaseActivity {
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	@ViewInject(R.id.tv_head_title)
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ueragreement);
		// Injection must follow setContentView, so that webView and titleView are bound from the
		// inflated layout before they are used below.
		ViewUtils.inject(this);
		Intent intent = this.getIntent();
		webView.getSettings().setJavaScriptEnabled(true);  
		titleView.setText("消息中心");
		webView.loadUrl(intent.getStringExtra("h5"));
	}
	
	@OnClick(R.id.rl_back)
	public void click_back(View v){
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

}
