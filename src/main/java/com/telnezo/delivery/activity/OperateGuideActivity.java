/*
 * Shows a web page of guide or notice content, chosen by a number passed in the starting Intent.
 * onCreate sets the layout, injects the annotated views, enables JavaScript and network loading on
 * the WebView, then maps the number to a header title and a page address. The back button simply
 * finishes the activity.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OperateGuideActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView webView;
	@ViewInject(R.id.tv_head_title)
	private TextView tv_head_title;
	// 标志，用于标识所点击的页面
	private int flag = -1;

	/**
	 * The injected click handler only closes this screen.
	 */
	@OnClick(2131361823)
	public void click_back(View view) {
		finish();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate_guide);
		ViewUtils.inject(this);
		// These settings are applied before any loadUrl call, so the first page loads with
		// JavaScript and network images already enabled.
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkLoads(false);

		Intent intent = getIntent();
		if (intent != null) {
			// The selector is read from the Intent's flags field, not from an extra. Whoever
			// starts this activity must store the page number there.
			flag = intent.getFlags();
		}

		// Values 1, 2 and 3 all load the same money-making guide under the same title. Any value
		// outside 0 to 6, including the initial -1 when there is no Intent, leaves the title and
		// the WebView untouched.
		if (flag == 0) {
			tv_head_title.setText("教你做配送员");
			webView.loadUrl("http://www.deliveryshop.example/agree/psyrule.html");
		} else if (flag == 1) {
			tv_head_title.setText("赚钱攻略");
			webView.loadUrl("http://www.deliveryshop.example/activities/zqgl.html");
		} else if (flag == 3) {
			tv_head_title.setText("赚钱攻略");
			webView.loadUrl("http://www.deliveryshop.example/activities/zqgl.html");

		} else if (flag == 2) {
			tv_head_title.setText("赚钱攻略");
			webView.loadUrl("http://www.deliveryshop.example/activities/zqgl.html");
		}else if(flag==4){
			//软件介绍
			tv_head_title.setText("软件介绍");
			webView.loadUrl("http://weixin.deliveryshop.example/appweb/jmsphp/index/rjjs.php");
			
		}else if(flag==5){//开店须知
			tv_head_title.setText("开店须知");
			webView.loadUrl("http://www.deliveryshop.example/agree/shopkeeperknown.html");
			
		}else if(flag==6){//配送须知
			
			tv_head_title.setText("配送须知");
			webView.loadUrl("http://weixin.deliveryshop.example/appweb/jmsphp/psy/psxz.php");
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

}
