/*
 * Click handler that opens OperateGuideActivity from the DownloadFragment it was built with,
 * adding only the read-URI grant flag to the launching intent before starting it through that
 * fragment.
 */
package com.telnezo.delivery.fragment;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.activity.OperateGuideActivity;

/**
 * 监听使用流程
 */
class DownloadGuideListener implements View.OnClickListener {

	final DownloadFragment fragment;

	DownloadGuideListener(DownloadFragment downloadFragment) {
		fragment = downloadFragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), OperateGuideActivity.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		fragment.startActivity(intent);
	}
}
