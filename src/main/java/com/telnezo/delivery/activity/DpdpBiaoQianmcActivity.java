/*
 * First step of creating a tag. initView sets up the name box, turns the header's right-hand text
 * into a next button and registers the activity in the shared activityStack. The button trims the
 * typed name and, if it is not empty, opens TagAndRedSelectGoodsActivity with the name and this
 * class's name as extras. onDestroy takes the activity back out of the stack.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建标签: 输入标签名称, 再选择商品 (TagAndRedSelectGoodsActivity 选好商品后创建标签)
 */
public class DpdpBiaoQianmcActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance; each instance sits in it from initView until
	 * onDestroy.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();

	EditText nameEdit;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_tag_name);
		tv_header_text.setText("新建标签");
		// The header's right-hand text is reused as the next-step button; its click handler is
		// attached in setListener.
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("下一步");
		nameEdit = (EditText) findViewById(R.id.tag_name_edit);
		activityStack.add(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		iv_share_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String name = nameEdit.getText().toString().trim();
				// Input made only of spaces trims to empty, so it is rejected here as well.
				if (TextUtils.isEmpty(name)) {
					ToastUtil.show("请输入标签名称");
					return;
				}
				Intent intent = new Intent(DpdpBiaoQianmcActivity.this, TagAndRedSelectGoodsActivity.class);
				intent.putExtra("tagname", name);
				intent.putExtra("lastActivity", "DpdpBiaoQianmcActivity");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}
}
