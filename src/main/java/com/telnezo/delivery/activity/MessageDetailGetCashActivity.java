/*
 * Shows a cash-withdrawal detail screen. onCreate inflates the layout, injects the annotated
 * views, sets the header title and hides the header's more icon. initData, initView and
 * setListener are left empty, so the screen loads no data.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提现详情
 *
 */
public class MessageDetailGetCashActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_header_text)
	TextView titleTextView;
	
	@ViewInject(R.id.iv_header_more)
	ImageView moreImageView;
	
	@OnClick(R.id.backImageView)
	public void finsh(View view){
		finish(true);
	}
	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_get_cash);
		// Injection must come after setContentView, because the annotated views are looked up in
		// the layout that call inflates.
		ViewUtils.inject(this);
		
		titleTextView.setText("查看详情");
		
		moreImageView.setVisibility(View.GONE);
	}
	@Override
	public void setListener() {
	}
	
}
