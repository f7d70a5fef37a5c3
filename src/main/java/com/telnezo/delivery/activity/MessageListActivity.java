/*
 * Message centre entry screen: a fixed list of two message types under a caption, with taps
 * handled by MessageListItemClickListener.
 */
package com.telnezo.delivery.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnezo.deliver.R;

/**
 * 消息中心: 提现消息、系统消息
 */
public class MessageListActivity extends BaseActivity {

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_message_list);
		tv_header_text.setText("消息中心");
		ListView listView = (ListView) findViewById(R.id.message_list);
		TextView header = new TextView(this);
		header.setText("消息类型");
		// false makes the caption unselectable. Because it is a header, list positions start after
		// it, so the two entries reach the click listener as positions 1 and 2.
		listView.addHeaderView(header, null, false);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "提现消息", "系统消息" }));
		listView.setOnItemClickListener(new MessageListItemClickListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
	}
}
