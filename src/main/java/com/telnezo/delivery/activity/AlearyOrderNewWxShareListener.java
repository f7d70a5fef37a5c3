/*
 * Sends the order as a WeChat web-page message when a share-menu choice is picked. Both methods
 * first check that WeChat is installed and only show a toast otherwise. They then build the same
 * message: a link made of DeliveryApi.deliverUrl with the deliveryman id and order id as query
 * parameters, the static current order's display id as title, the courier name as description and
 * the app icon as thumbnail. The only difference is the request scene, 1 in onMomentsClick and 0
 * in onWeixinClick. The activity is reached through the click listener's own outer field, hence
 * outer.outer.
 */
package com.telnezo.delivery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.ShareListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

class AlearyOrderNewWxShareListener implements ShareListener {
	private final IWXAPI wxApi;

	private final String orderId;

	final AlearyOrderNewShareClickListener outer;

	AlearyOrderNewWxShareListener(AlearyOrderNewShareClickListener outer,
			IWXAPI wxApi, String orderId)
	{
		super();
		this.outer = outer;
		this.wxApi = wxApi;
		this.orderId = orderId;
	}

	@Override
	public void onMomentsClick()
	{
		// Without WeChat installed nothing is sent; the user only sees the install hint.
		if (!this.wxApi.isWXAppInstalled())
		{
			Toast.makeText(this.outer.outer, "没有安装微信，请安装微信后再试", Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			WXWebpageObject webpageObject = new WXWebpageObject();
			// With deliverUrl "U", deliveryman id 12 and order id "A7" the link reads
			// "U?did=12&oid=A7".
			String str = String.valueOf(DeliveryApi.deliverUrl) + "?";
			webpageObject.webpageUrl = (str + "did="
					+ this.outer.outer.deliverymanId + "&oid=" + this.orderId);
			WXMediaMessage mediaMessage = new WXMediaMessage(
					webpageObject);
			mediaMessage.title = ("订单编号:" + AlearyOrderDetailActivityNew.currentOrder.orderidview);
			mediaMessage.description = ("配送员:" + this.outer.outer.courierName);
			Bitmap bitmap = BitmapFactory.decodeResource(this.outer.outer
					.getResources(), R.drawable.icon);
			mediaMessage.thumbData = AlearyOrderDetailActivityNew.bitmapToBytes(bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = mediaMessage;
			// Scene 1 is the only value that sets this method apart from onWeixinClick.
			req.scene = 1;
			this.wxApi.sendReq(req);
		}
	}

	@Override
	public void onWeixinClick()
	{
		if (!this.wxApi.isWXAppInstalled())
		{
			Toast.makeText(this.outer.outer, "没有安装微信，请安装微信后再试", Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			WXWebpageObject webpageObject = new WXWebpageObject();
			String str = String.valueOf(DeliveryApi.deliverUrl) + "?";
			webpageObject.webpageUrl = (str + "did="
					+ this.outer.outer.deliverymanId + "&oid=" + this.orderId);
			WXMediaMessage mediaMessage = new WXMediaMessage(
					webpageObject);
			mediaMessage.title = ("订单编号:" + AlearyOrderDetailActivityNew.currentOrder.orderidview);
			mediaMessage.description = ("配送员:" + this.outer.outer.courierName);
			Bitmap bitmap = BitmapFactory.decodeResource(this.outer.outer
					.getResources(), R.drawable.icon);
			mediaMessage.thumbData = AlearyOrderDetailActivityNew.bitmapToBytes(bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = mediaMessage;
			// Scene 0 here against 1 in onMomentsClick; the rest of the request is built
			// identically.
			req.scene = 0;
			this.wxApi.sendReq(req);
		}
	}
}
