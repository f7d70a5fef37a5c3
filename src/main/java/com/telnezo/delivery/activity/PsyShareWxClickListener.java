/*
 * Builds and sends a WeChat web-page share for the shop-opening page when its button is tapped,
 * then closes the activity's popup. It runs on a MeShareActivity and reads flag to pick the scene:
 * "0" means chat session, "1" means timeline, and any other value sends nothing. It also reads
 * url, userid and api to form and send the request. Apart from the page path, title, description
 * and the icon drawable used for the thumbnail, it follows the same steps as
 * MeShareWxClickListener.
 */
package com.telnezo.delivery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.telnezo.deliver.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/** 我的分享页面-开店页面微信分享按钮点击监听 */
class PsyShareWxClickListener implements View.OnClickListener {
	final MeShareActivity psyShareActivity;

	PsyShareWxClickListener(MeShareActivity shareActivity) {
		this.psyShareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		if (psyShareActivity.flag.equals("0")) {
			// 微信好友
			WXWebpageObject webpage = new WXWebpageObject();
			// The link is url followed by the psypage path, with userid as the um parameter and
			// usertype fixed at 1.
			webpage.webpageUrl = psyShareActivity.url
					+ "/appweb/jmsphp/psy/psypage.php?um="
					+ psyShareActivity.userid + "&usertype=1";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "手机开店，赚钱方便 ";
			msg.description = "手机快速开店，轻松拥有移动店铺；用即买送店小二，赚钱更轻松";
			Bitmap thumb = BitmapFactory.decodeResource(
					psyShareActivity.getResources(),
					R.drawable.icon);
			// The decoded icon is turned into thumbData by MeShareActivity's static helper, called
			// with true.
			msg.thumbData = MeShareActivity.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			psyShareActivity.api.sendReq(req);
		} else if (psyShareActivity.flag.equals("1")) {
			// 微信朋友圈
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = psyShareActivity.url
					+ "/appweb/jmsphp/psy/psypage.php?um="
					+ psyShareActivity.userid + "&usertype=1";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "手机开店，赚钱方便 ";
			msg.description = "手机快速开店，轻松拥有移动店铺；用即买送店小二，赚钱更轻松";
			Bitmap thumb = BitmapFactory.decodeResource(
					psyShareActivity.getResources(),
					R.drawable.icon);
			msg.thumbData = MeShareActivity.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			psyShareActivity.api.sendReq(req);
		}
		// Closing is checked after both branches, so a tap with an unmatched flag still dismisses
		// a showing popup.
		if (psyShareActivity.mPopupWindow != null
				&& psyShareActivity.mPopupWindow.isShowing()) {
			psyShareActivity.mPopupWindow.dismiss();
		}
	}
}
