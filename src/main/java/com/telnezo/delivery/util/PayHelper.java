/*
 * Both payment calls take one path and ignore the order id and price. The result is read from the
 * static paid flag when the call is made. A runnable posted to the main looper then shows that
 * result in the optional hint view and in a toast. For an OpenShopPayActivity, the runnable also
 * reports PAY_SUCCESS or PAY_FAILED to onPayResult.
 */
package com.telnezo.delivery.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnezo.delivery.activity.OpenShopPayActivity;

/**
 * 开店费支付。支付宝/微信支付服务无法接入，这是一个账单替身：
 * 默认回答"未支付"（走调用方的失败路径），只有测试调用 setPaid(true) 后才回答已支付。
 */
public class PayHelper {
	/** 支付结果：与 OpenShopPayActivity.onPayResult 的约定一致 */
	public static final int PAY_FAILED = -1;
	public static final int PAY_SUCCESS = 1;

	/**
	 * Static, so a value set through setPaid holds for every instance until it changes; it is
	 * false until set.
	 */
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 仅供测试：设置替身的支付结果 */
	public static void setPaid(boolean paid) {
		PayHelper.paid = paid;
	}

	public void payWithAlipay(Activity activity, TextView hintView, String orderId, int price) {
		pay(activity, hintView);
	}

	public void payWithWechat(Activity activity, String orderId, int price) {
		pay(activity, null);
	}

	private void pay(final Activity activity, final TextView hintView) {
		// Read before posting, so a setPaid call made after this point does not change this
		// payment's result.
		final boolean success = paid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (hintView != null) {
					hintView.setVisibility(View.VISIBLE);
					hintView.setText(success ? "支付成功" : "支付失败，请稍后再试");
				}
				ToastUtil.showShortToast(success ? "支付成功" : "支付失败");
				if (activity instanceof OpenShopPayActivity) {
					((OpenShopPayActivity) activity).onPayResult(success ? PAY_SUCCESS : PAY_FAILED);
				}
			}
		});
	}

	public void release(Activity activity) {
		// Drops this instance's posted results that have not run yet, so onPayResult is not called
		// after release.
		handler.removeCallbacksAndMessages(null);
	}
}
