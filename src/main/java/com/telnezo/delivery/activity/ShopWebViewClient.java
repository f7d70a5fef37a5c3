package com.telnezo.delivery.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 开店H5页面的跳转: 普通链接在本页打开; openshop://address 打开地址选择,
 * openshop://submit?province=..&city=..&area=..&street=..&communityfullname=..&communityshortname=..
 * &longitude=..&latitude=..&email=..&comment=..&phonenumber=..&name=.. 提交开店信息
 */
class ShopWebViewClient extends WebViewClient {
	final OpenShopH5Activity activity;

	ShopWebViewClient(OpenShopH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (!"openshop".equals(uri.getScheme())) {
			view.loadUrl(url);
		} else if ("address".equals(uri.getHost())) {
			activity.openAddressPicker();
		} else if ("submit".equals(uri.getHost())) {
			activity.submitShopInfo(uri.getQueryParameter("province"), uri.getQueryParameter("city"),
					uri.getQueryParameter("area"), uri.getQueryParameter("street"),
					uri.getQueryParameter("communityfullname"), uri.getQueryParameter("communityshortname"),
					uri.getQueryParameter("longitude"), uri.getQueryParameter("latitude"), uri.getQueryParameter("email"),
					uri.getQueryParameter("comment"), uri.getQueryParameter("phonenumber"), uri.getQueryParameter("name"));
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 页面加载完后把已选的地址传给页面
		activity.loadJsCallback();
	}
}
