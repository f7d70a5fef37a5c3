/*
 * Settings screen with one toggle row, stored as the boolean preference "ischecked" and mirrored
 * on a checkbox. initData reads the checkbox found in initView, so initView must run first. A tap
 * on the row flips both values.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.PrefsUtil;

/**
 * 设置
 * 
 */
public class DpgSetingActivity extends BaseActivity {

	private RelativeLayout voiceBroadcastLayout;

	CheckBox voiceBroadcastCheckBox;

	@Override
	public void initData() {

		// A missing preference counts as checked.
		if ((Boolean) PrefsUtil.getPref(this, "ischecked", true)) {
			voiceBroadcastCheckBox.setChecked(true);
		} else {
			voiceBroadcastCheckBox.setChecked(false);
		}

	}

	@Override
	public void initView() {
		tv_header_text.setText("设置");
		BaseSetContentView(R.layout.activity_seting);

		voiceBroadcastLayout = (RelativeLayout) findViewById(R.id.yybb_rl);
		voiceBroadcastCheckBox = (CheckBox) findViewById(R.id.yybb_cb);
	}

	@Override
	public void setListener() {
		voiceBroadcastLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox's current state decides which value is written, and the checkbox is
				// then set to match.
				if (voiceBroadcastCheckBox.isChecked()) {
					PrefsUtil.putPref(DpgSetingActivity.this, "ischecked",
							false);
					voiceBroadcastCheckBox.setChecked(false);
				} else {
					PrefsUtil
							.putPref(DpgSetingActivity.this, "ischecked", true);
					voiceBroadcastCheckBox.setChecked(true);
				}
			}
		});
	}
}
