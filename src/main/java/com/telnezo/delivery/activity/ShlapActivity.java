/*
 * Splash screen that injects its layout, starts an update check and, when its handler gets message
 * 1, routes the user onward. The route depends on two stored preferences. Without the "Guid" flag
 * the guide screen opens. Otherwise a non-empty "userid" leads to HomePageActivity, and an empty
 * one leads to No_loginHomeActivity.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.shlap)
public class ShlapActivity extends BaseActivity {
	/** 停留时间 */
	private final int splashDelay = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ContentView annotation is read here to set the layout, because initView sets none.
		ViewUtils.inject(this);
		checkUpdate();
	}

	@Override
	public void initView() {
		
	}


	@Override
	public void setListener() {
		
	}

	@Override
	public void initData() {
		
	}

	Handler splashHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 判断是否是第一次登陆
				boolean isGuid = (Boolean) PrefsUtil.getPref(ShlapActivity.this, "Guid", false);
				if (!isGuid) {
					// 第一次登陆，展示引导页 ！
					startActivity(GuideActivity.class);
					finish(false);
				} else {

					// 说明已登陆过
					// 判断用户是否已登陆，若登陆则进入首页，否则进入未登陆页！
					String userId = (String) PrefsUtil.getPref(ShlapActivity.this, "userid", "");
					// The empty string is the stored default, so a missing "userid" counts as not
					// logged in.
					if (!"".equals(userId)) {
						// 用户已登陆，进入首页
						Intent intent = new Intent(ShlapActivity.this, HomePageActivity.class);
						startActivity(intent);
						finish();
					} else {// 用户未登陆,进入未登陆页面
						Intent intent = new Intent(ShlapActivity.this, No_loginHomeActivity.class);
						startActivity(intent);
						finish();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The JPush lifecycle hooks are paired with the activity's own resume and pause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 检测更新！
	 */
	public void checkUpdate() {
		com.baidu.autoupdatesdk.b.a(this, new ShlapUpdateListener(ShlapActivity.this));
	}
}
