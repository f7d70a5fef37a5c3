/*
 * Receives WeChat SDK callbacks: onCreate registers the app and passes the launching intent to the
 * SDK, which calls onResp with the share result, and the activity then shows a toast and closes.
 */
package com.telnezo.deliver.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.telnezo.delivery.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
    /**
     * Replaced on every onCreate, so it holds the API object from the latest launch.
     */
    public static IWXAPI wxApi = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		wxApi = WXAPIFactory.createWXAPI( this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
		 
	
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0&&resp.transaction != null && resp.transaction.length() > 0) {
			
			finish();
			ToastUtil.showShortToast("分享成功");
		
		}else{
			// -2 is the SDK's user-cancel code; any other failure closes without a toast.
			if(resp.errCode == -2){
				ToastUtil.showShortToast("取消分享");
			}
			finish();
		}
	}	
}
