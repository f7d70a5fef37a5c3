/*
 * Result screen for a scanned or typed code that matched no product. It shows the barcode when
 * tiaomaCode was passed and the codeUrl link otherwise. Its upload button opens
 * EditPostGoodActivity with the same barcode. The screen sits in EditPostGoodActivity.activities
 * from initView until onDestroy.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

/** 扫码/输码后没有对应商品: 显示条形码(tiaomaCode)或码链接(codeUrl), 可去上传该商品 */
public class ScanCodeNoGoodsActivity extends BaseActivity {

	@Override
	public void initView() {
		tv_header_text.setText("扫码结果");
		BaseSetContentView(R.layout.activity_scan_code_no_goods);
		// Registered in the upload screen's shared list; onDestroy removes it again.
		EditPostGoodActivity.activities.add(this);
		String tiaomaCode = getIntent().getStringExtra("tiaomaCode");
		((TextView) findViewById(R.id.codeTextView)).setText(tiaomaCode != null ? "条形码：" + tiaomaCode
				: "链接：" + getIntent().getStringExtra("codeUrl"));
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.uploadGoodsButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScanCodeNoGoodsActivity.this, EditPostGoodActivity.class);
				// For a link result tiaomaCode is null, so the upload screen receives no barcode.
				intent.putExtra("tiaomaCode", getIntent().getStringExtra("tiaomaCode"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		EditPostGoodActivity.activities.remove(this);
		super.onDestroy();
	}
}
