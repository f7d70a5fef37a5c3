/*
 * On callback a(), posts message 1 to the splash activity's splashHandler with a 3000 ms delay.
 */
package com.telnezo.delivery.activity;

class ShlapUpdateListener implements com.baidu.autoupdatesdk.f {
	final ShlapActivity shlapActivity;

	ShlapUpdateListener(ShlapActivity shlapActivity) {
		this.shlapActivity = shlapActivity;
	}

    @Override
    public void a() {
		shlapActivity.splashHandler.sendEmptyMessageDelayed(1, 3000);
    }
}
