/*
 * Builds a screen showing a QR code made from the stored user id, plus a button that opens the
 * operating guide. onCreateView inflates the layout first and then calls initViews, which needs
 * that root view.
 */
package com.telnezo.delivery.fragment;

import android.graphics.Bitmap;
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

public class RechargeFragment extends BaseFragment {

	private ImageView qrCodeView;
	private ImageView getMoneyButton;

	private View rootView;
	
	/**
	 * Must run after rootView is inflated, since every view lookup goes through it.
	 */
	private void initViews() {
		qrCodeView = (ImageView) rootView.findViewById(R.id.qrCodeImageView);
		getMoneyButton = (ImageView) rootView.findViewById(R.id.getMoneyMethod);
		
		// 初始化二维码
		String userid = (String) PrefsUtil.getPref(getActivity(), "userid", "");
		if (!TextUtils.isEmpty(userid)) {
			Bitmap qrCodeBitmap = null;
			try {
				// Encodes a fixed address with the user id appended as the last query parameter;
				// 200dp is converted to pixels so the code has the same physical size on any
				// screen density.
				qrCodeBitmap = QrCodeEncoder.createQrCode("http://d.courier.example?userType=2&cid=1001&card=10&type=1&rid=" + userid,
						DensityUtil.dpToPx(getActivity(), 200.0F));
			} catch (WriterException e) {
				e.printStackTrace();
			}
			// If encoding threw, a null bitmap reaches this call and the view shows no image.
			qrCodeView.setImageBitmap(qrCodeBitmap);
		}

		getMoneyButton.setOnClickListener(new RechargeGuideListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = View.inflate(getActivity(),
				R.layout.fragment_recharge, null);
		initViews();
		return rootView;
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void initData() {

	}

}
