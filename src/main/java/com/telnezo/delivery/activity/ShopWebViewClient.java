package com.telnezo.delivery.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 开店H5页面: 链接在本页打开; 页面加载完后把已选的地址交给页面 (funFromjs)。
 * 页面经 JS 接口 "android" 调用 OpenShopH5Activity.openAddressPicker / submitShopInfo。
 */
class ShopWebViewClient extends WebViewClient {
	final OpenShopH5Activity activity;

	ShopWebViewClient(OpenShopH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadJsCallback();
	}
}
