package com.telnezo.delivery.activity;

import com.telnezo.deliver.R;

/**
 * 查看证照
 * 
 */
public class DpglZjzList extends BaseActivity {

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpzz);
		tv_header_text.setText("查看证照");
	}

	@Override
	public void setListener() {
	}

}
