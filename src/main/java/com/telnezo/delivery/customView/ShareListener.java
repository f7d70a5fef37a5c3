/*
 * Callbacks the share menu popup invokes for its two share entries.
 */
package com.telnezo.delivery.customView;

public interface ShareListener {
	/**
	 * 微信分享的回调
	 */
	public void onWeixinClick();

	/**
	 * 朋友圈分享的回调
	 */
	public void onMomentsClick();
}
