/*
 * Builds a view with a QR code for the stored userid's download link and a button handled by
 * DownloadGuideListener. initData and onClickEvent do nothing.
 */
package com.telnezo.delivery.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.telnezo.deliver.R;
import com.telnezo.delivery.util.DensityUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.qrcode.encoding.QrCodeEncoder;

/**
 * 下载APP: 带推广人的下载二维码和使用流程
 */
public class DownloadFragment extends BaseFragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_recharge, null);
		ImageView qrCodeView = (ImageView) rootView.findViewById(R.id.qrCodeImageView);
		// 下载二维码
		String userid = (String) PrefsUtil.getPref(getActivity(), "userid", "");
		// With no stored userid, no QR image is set and the ImageView keeps whatever the layout
		// gives it.
		if (!TextUtils.isEmpty(userid)) {
			try {
				// The code is requested at 200 dp converted to pixels; a WriterException leaves
				// the image unset.
				qrCodeView.setImageBitmap(QrCodeEncoder.createQrCode(
						"http://weixin.qrshop.example/appweb/webphp/psy/tgsmxz.php?um=" + userid + "&usertype=1",
						DensityUtil.dpToPx(getActivity(), 200.0F)));
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		rootView.findViewById(R.id.getMoneyMethod).setOnClickListener(new DownloadGuideListener(this));
		return rootView;
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void initData() {
	}
}
