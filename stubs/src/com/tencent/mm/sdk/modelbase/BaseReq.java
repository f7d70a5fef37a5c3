// Plain stand-in for the old WeChat SDK's BaseReq (a request between the app and WeChat), written from the app's calls.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
	public String transaction;
	private final int type;

	public BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
