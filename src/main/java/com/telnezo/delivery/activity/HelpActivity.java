/*
 * Shows the help web page at a fixed address with JavaScript enabled, reusing the user-agreement
 * layout with its title set to help; the back button closes it.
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

public class HelpActivity extends BaseActivity {
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	@ViewInject(R.id.tv_head_title)
	private TextView tv_head_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ueragreement);
		// Binding after setContentView fills webView and tv_head_title before use. The empty
		// initView, initData and setListener leave all setup to onCreate.
		ViewUtils.inject(this);
		tv_head_title.setText("帮助");
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.loadUrl("http://www.courier.example/agree/sszqsta.html");
	}
	
	@OnClick(R.id.rl_back)
	public void click_back(View v){
		this.finish();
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
