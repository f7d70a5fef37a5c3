package com.telnezo.delivery.activity;

import android.os.Handler;
import android.os.Message;

class BalanceActivityClosure1 extends Handler {
	final BalanceActivity activity;
	
	BalanceActivityClosure1(BalanceActivity balanceactivity1) {
		activity = balanceactivity1;
	}

	public void handleMessage(Message message) {
	}
}
