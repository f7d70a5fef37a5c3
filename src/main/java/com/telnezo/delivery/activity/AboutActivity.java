/*
 * Shows the installed app's version name and opens the operation guide and user agreement screens
 * on tap. The layout is set before ViewUtils.inject so the @OnClick handlers bind to views that
 * exist. The version lookup uses the app's own package name, and a NameNotFoundException only
 * leaves the label unset.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity{
	
	PackageInfo packageInfo;
	private TextView versionText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		ViewUtils.inject(this);
		versionText = (TextView) findViewById(R.id.veso_textView);
		try {
			packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(),0);
			packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
			// Gives text such as " v 1.2.0", keeping the leading space.
			versionText.setText(" v "+packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Left empty because all setup runs in onCreate.
	 */
	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		
	}
	
	//返回
	@OnClick(value = { R.id.back, })
	public void click_back(View v){
		finish();
	}
	
	/**
	 * 操作指引
	 */
	@OnClick(value = { R.id.operate_introduce, })
	public void click_introduce(View v){
		Intent intent = new Intent(AboutActivity.this,OperateGuideActivity.class);
		intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		startActivity(intent);
	}
	
	//用户协议
	@OnClick(value = { R.id.deliver_agreement, })
	public void dxe_agreement(View v){
		startActivity(UserAgreementActivity.class);
		
	}
}
