// Plain stand-in for the WeChat app behind the old WeChat SDK: keeps the requests it is sent (SENT); installed only when a test sets wxAppInstalled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	/** Whether the WeChat app is on the device; false by default. */
	public static boolean wxAppInstalled;
	/** Every request sent to WeChat, in order. */
	public static final List<BaseReq> SENT = new ArrayList<>();
	/** Intent extras WeChat answers with: a response (error code int, transaction) or a request (type int). */
	public static final String EXTRA_ERR_CODE = "wx_resp_errcode", EXTRA_TRANSACTION = "wx_resp_transaction", EXTRA_REQ_TYPE = "wx_req_type";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(appId);
	}

	static class Api implements IWXAPI {
		String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return wxAppInstalled;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			SENT.add(req);
			return wxAppInstalled;
		}

		/** Hands WeChat's response or request carried by the intent to the handler; false when the intent carries none. */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent != null && intent.hasExtra(EXTRA_ERR_CODE)) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
			if (intent != null && intent.hasExtra(EXTRA_REQ_TYPE)) {
				handler.onReq(new BaseReq(intent.getIntExtra(EXTRA_REQ_TYPE, 0)));
				return true;
			}
			return false;
		}
	}
}
