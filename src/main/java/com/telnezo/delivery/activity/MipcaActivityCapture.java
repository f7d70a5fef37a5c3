// Plain stand-in for the camera barcode scanner (a device): the "scanned" code is the intent's extra "code" or the one typed.
package com.telnezo.delivery.activity;

import android.os.Bundle;

import com.telnezo.delivery.customView.CodeUrlDialog;

/** 扫码添加商品: 商品码按条形码查询商品(同输码添加), 链接码显示链接 */
public class MipcaActivityCapture extends InsertNumAddGoodsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = getIntent().getStringExtra("code");
		if (code != null) {
			insertNumEditText.setText(code);
			loadGoodsData();
		}
	}

	@Override
	public void loadGoodsData() {
		String code = insertNumEditText.getText().toString().trim();
		if (code.startsWith("http://") || code.startsWith("https://")) {
			new CodeUrlDialog(this, code).show();
		} else {
			super.loadGoodsData();
		}
	}
}
