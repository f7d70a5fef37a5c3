/*
 * Click handler for RechargeFragment's guide button; it starts OperateGuideActivity with both the
 * read and the write URI grant flags, where the download guide listener adds only the read flag.
 */
package com.telnezo.delivery.fragment;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.activity.OperateGuideActivity;

class RechargeGuideListener implements View.OnClickListener {

	final RechargeFragment fragment;

	RechargeGuideListener(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), OperateGuideActivity.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		fragment.startActivity(intent);
	}

}
