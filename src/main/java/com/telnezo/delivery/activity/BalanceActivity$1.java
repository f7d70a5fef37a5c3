package com.telnezo.delivery.activity;

import android.os.Handler;
import android.os.Message;

class BalanceActivity$1 extends Handler {
	final BalanceActivity activity;
	
	BalanceActivity$1(BalanceActivity balanceactivity1) {
		activity = balanceactivity1;
	}

	public void handleMessage(Message message) {
	}
}
