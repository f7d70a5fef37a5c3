/*
 * Shows a system-message detail screen. onCreate inflates the layout, injects the views, titles
 * the header and hides the more icon. It then fills the value text from a format string resource.
 * The remaining lifecycle hooks are empty.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MessageDetailSystemActivity extends BaseActivity{

	@ViewInject(R.id.tv_header_text)
	TextView titleTextView;

	@ViewInject(R.id.systemDetailValueTextView)
	TextView valueTextView;

	@ViewInject(R.id.iv_header_more)
	ImageView moreImageView;
	
	@OnClick(R.id.backImageView)
	public void finsh(View view){
		finish(true);
	}
	
	@Override
	public void initData() {
	}
	
	@Override
	public void initView() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_system);
		ViewUtils.inject(this);

		titleTextView.setText("查看详情");

		moreImageView.setVisibility(View.GONE);

		//进行动态赋值
		String string = getResources().getString(R.string.systemDetailValueTextView);
		// The resource text acts as a template and the fixed sentence fills its placeholder. If
		// the resource has no placeholder, String.format ignores the extra argument and the
		// resource is shown unchanged.
		string = String.format(string, "速达购新年任何实体店零售商可借助速达购移动电商平台开展移动电商业务，跟随消费者的脚步，开展新的消费文化和生活方式");

		// The text is fixed in code rather than loaded, so every message shows the same detail.
		valueTextView.setText(string);

	}
	@Override
	public void setListener() {
	}
}
