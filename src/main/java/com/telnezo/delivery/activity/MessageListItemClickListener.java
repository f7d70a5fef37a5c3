/*
 * Opens a message detail screen for a tapped row of the message list. Position 1 opens the
 * cash-withdrawal details and position 2 the system messages, both through the activity's
 * startActivity(Class, boolean) helper. Every other position does nothing.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 消息列表item点击
 */
class MessageListItemClickListener implements AdapterView.OnItemClickListener {
	final MessageListActivity messageListActivity;

	MessageListItemClickListener(MessageListActivity messageListActivity) {
		this.messageListActivity = messageListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 1) {
			// 提现
			messageListActivity.startActivity(MessageDetailGetCashActivity.class, true);
		} else if (position == 2) {
			// 系统
			messageListActivity.startActivity(MessageDetailSystemActivity.class, true);
		}
	}
}
