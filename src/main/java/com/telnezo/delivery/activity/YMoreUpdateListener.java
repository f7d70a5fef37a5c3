/*
 * Implements the same SDK callback for YMoreActivity, but its a() has an empty body.
 */
package com.telnezo.delivery.activity;

class YMoreUpdateListener implements com.baidu.autoupdatesdk.f {
	final YMoreActivity yMoreActivity;

	YMoreUpdateListener(YMoreActivity yMoreActivity) {
		this.yMoreActivity = yMoreActivity;
	}

    @Override
    public void a() {

    }
}
