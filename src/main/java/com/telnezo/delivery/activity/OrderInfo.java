/*
 * Shows order details and adapts the action button and status text to the "flag" extra passed in
 * the starting Intent. The layout comes from the class annotation, and onCreate injects the views
 * before changing them.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * ViewUtils.inject in onCreate reads this annotation to set the content view, then binds the
 * fields below.
 */
@ContentView(R.layout.order_info)
public class OrderInfo extends BaseActivity {

	@ViewInject(R.id.tv_header_text)
	TextView headerText;
	@ViewInject(R.id.tv_but)
	TextView actionText;
	@ViewInject(R.id.orderinfo_tv)
	TextView infoText;
	private String flag;

	@OnClick(2131362089)
	public void finsh(View view) {
		this.finish(true);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		headerText.setText("订单详情");
		Bundle b = getIntent().getExtras();

		// The extra must be stored as a String. Any other type makes this cast fail, and a missing
		// extra leaves flag null.
		flag = (String) b.get("flag");

		// A flag of "1" keeps the layout defaults. "2" shows the finish-delivery action with an
		// in-delivery status. "3" hides the action and shows a waiting-for-confirmation status.
		// Any other string changes nothing.
		if (!flag.equals("1")) {
			if (flag.equals("2")) {
				actionText.setText("完成配送");
				infoText.setText("配送中");
			} else if (flag.equals("3")) {
				actionText.setVisibility(View.GONE);
				infoText.setText("等待客户确认收货");
			}

		}

	}

}
