/*
 * Handles the share button on the personal share page by building a WeChat web-page message,
 * sending it through the activity's api, then closing the activity's popup. The activity's flag
 * picks the target: "0" sends to a chat session, "1" sends to the timeline, and any other value
 * sends nothing. The link is the activity's url plus a fixed page path carrying userid. The
 * thumbnail is a drawable turned into bytes by MeShareActivity.bmpToByteArray.
 */
package com.telnezo.delivery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.telnezo.deliver.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/** 我的分享页面-微信分享按钮点击监听 */
class MeShareWxClickListener implements View.OnClickListener {
	/**
	 * Owning activity whose flag, url, userid, api and mPopupWindow are read on every click, so
	 * flag must be non-null by the time the button can be tapped.
	 */
	final MeShareActivity meShareActivity;

	MeShareWxClickListener(MeShareActivity shareActivity) {
		this.meShareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		if (meShareActivity.flag.equals("0")) {
			// 微信好友
			WXWebpageObject webpage = new WXWebpageObject();
			// The link is url followed by the xfzpage path, with userid as the um parameter and
			// usertype fixed at 1.
			webpage.webpageUrl = meShareActivity.url
					+ "/appweb/jmsphp/psy/xfzpage.php?um="
					+ meShareActivity.userid + "&usertype=1";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "即买即送, 新鲜到家";
			msg.description = "超市千种商品，缺什么，给您送！从此不再排队挤超市，即买送为您代买代送！快来体验吧~";
			Bitmap thumb = BitmapFactory.decodeResource(
					meShareActivity.getResources(),
					R.drawable.jimaisongicon);
			msg.thumbData = MeShareActivity.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction string for this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			meShareActivity.api.sendReq(req);
		} else if (meShareActivity.flag.equals("1")) {
			// 微信朋友圈
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = meShareActivity.url
					+ "/appweb/jmsphp/psy/xfzpage.php?um="
					+ meShareActivity.userid + "&usertype=1";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "即买即送, 新鲜到家";
			msg.description = "超市千种商品，缺什么，给您送！从此不再排队挤超市，即买送为您代买代送！快来体验吧~";
			Bitmap thumb = BitmapFactory.decodeResource(
					meShareActivity.getResources(),
					R.drawable.jimaisongicon);
			msg.thumbData = MeShareActivity.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			meShareActivity.api.sendReq(req);
		}
		// This check sits outside both branches, so a showing popup is dismissed even when flag
		// matched neither value.
		if (meShareActivity.mPopupWindow != null
				&& meShareActivity.mPopupWindow.isShowing()) {
			meShareActivity.mPopupWindow.dismiss();
		}
	}
}
