// Plain stand-in for the old WeChat SDK's WXMediaMessage (a shared message: title, description, thumbnail, web page), written from the app's calls.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/**
	 * The SDK field takes any media object and can be reassigned; this stub fixes a web page.
	 */
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
