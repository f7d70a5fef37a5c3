// Plain stand-in for the old WeChat SDK's BaseResp (WeChat's answer to a request), written from the app's calls.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String transaction;

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;
	}
}
