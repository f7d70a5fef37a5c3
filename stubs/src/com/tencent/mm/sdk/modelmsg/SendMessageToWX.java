// Plain stand-in for the old WeChat SDK's SendMessageToWX (share a message to a chat or to Moments), written from the app's calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		/** The type number of a send-message request. */
		public static final int TYPE = 2;

		public WXMediaMessage message;
		public int scene;

		public Req() {
			super(TYPE);
		}
	}
}
