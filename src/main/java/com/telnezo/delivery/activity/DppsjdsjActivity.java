/*
 * Shows the order-receiving phone number screen, whose add button opens DppsjdsjActivity_add.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

public class DppsjdsjActivity extends BaseActivity {
	TextView addButton;

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpjdsj);
        tv_header_text.setText("接单手机号");    
        addButton = (TextView) findViewById(R.id.add_jdsj);
	}

	@Override
	public void setListener() {
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Launched with startActivity, so no result is requested or handled from the add
				// screen.
				Intent intent =new Intent(DppsjdsjActivity.this,DppsjdsjActivity_add.class);
				startActivity(intent);
			}
		});
	}
}
