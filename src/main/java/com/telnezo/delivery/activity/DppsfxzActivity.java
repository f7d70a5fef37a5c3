/*
 * Lists delivery-fee options from FeeOptionAdapter and returns a choice to the caller.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.FeeOptionAdapter;

public class DppsfxzActivity extends BaseActivity {
	ListView listView;
	Intent intent;

	@Override
	public void initData() {
		// Uses listView, which initView assigns, so initView must run first.
		listView.setAdapter(new FeeOptionAdapter(this));
	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dppsfxz);
		tv_header_text.setText("配送费");
		listView = (ListView) findViewById(R.id.xzpsf_lv);
		intent=getIntent();
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every item returns the same fixed "name" text regardless of position, with
				// result code 2, through the launching intent.
				intent.putExtra("name", "配送费3元");
				setResult(2, intent);
				finish();
			}
		});
	}

}
