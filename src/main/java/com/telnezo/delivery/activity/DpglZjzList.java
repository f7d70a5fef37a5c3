/*
 * Screen that sets the layout and the header title for viewing licences; initData keeps the
 * running activity in the static instance field.
 */
package com.telnezo.delivery.activity;

import com.telnezo.deliver.R;

/**
 * 查看证照
 * 
 */
public class DpglZjzList extends BaseActivity {
	static DpglZjzList instance;
	String businessId, taxRegistration, foodPermit, liquorRetail, tobaccoMonopoly, healthPermit;

	@Override
	public void initData() {
		instance = this;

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
