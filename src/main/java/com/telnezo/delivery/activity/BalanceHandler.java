/*
 * Handler tied to a BalanceActivity; handleMessage ignores every message.
 */
package com.telnezo.delivery.activity;

import android.os.Handler;
import android.os.Message;

class BalanceHandler extends Handler {
	final BalanceActivity activity;
	
	BalanceHandler(BalanceActivity balanceactivity1) {
		activity = balanceactivity1;
	}

	public void handleMessage(Message message) {
	}
}
