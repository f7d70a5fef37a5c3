/*
 * Lets a logged-in user submit the phone number of the person who invited them. The submit button
 * starts disabled, and a text watcher on the phone field enables it only while the trimmed input
 * passes PhoneUtil.isValidPhone. On click, the number is checked against the user's own stored
 * number and then posted with the stored user id through DeliveryApi.writeInviterInfo. The reply's
 * "succ" code picks the outcome: store the number and return to YMoreActivity, show the server
 * message, send the user to LoginActivity, or show a generic failure toast.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PhoneUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity {
    /**
     * These view fields are filled by ViewUtils.inject in onCreate, so they are null until that
     * call has run.
     */
    @ViewInject(R.id.phoneNumberEditText)
    EditText phoneInput;

    @ViewInject(R.id.callBtnTextView)
    TextView callButton;

    @ViewInject(R.id.iv_header_more)
    ImageView moreImage;

    @ViewInject(R.id.tv_header_text)
    TextView headerTitle;
    /**
     * 邀请人输入的电话
     */
    String inputPhone;
    /**
     * 自己的电话
     */
    private String ownPhone;

    @OnClick(R.id.callBtnTextView)
    public void clickCallBtnTextView(View btn) {
        // The number is read again at click time and trimmed, so that leading or trailing spaces
        // cannot defeat the own-number check below.
        inputPhone = phoneInput.getText().toString().trim();
        // The enabled state acts as the validity gate, because the watcher enables the button only
        // for a non-empty number that PhoneUtil accepts; a click on a disabled button does
        // nothing.
        if (callButton.isEnabled()) {
        	// ownPhone comes from the "phonenumber" preference, which LoginActivity writes, and
        	// defaults to "". An empty default can never match here, because the button is enabled
        	// only for non-empty input.
        	if(ownPhone.equals(inputPhone)){
        		Toast.makeText(this, "不能填写自己的手机号码", Toast.LENGTH_SHORT).show();
        	}else{
        		JSONObject object = new JSONObject();
        		try {
        			// The body pairs the stored "userid" (default "") with the invited number.
        			object.put("userid", PrefsUtil.getPref(DeliveryApplication.getInstance(), "userid", ""));
					object.put("phonenumber", inputPhone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
        		DeliveryApi.getInstance().writeInviterInfo(object.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						// Only exception code 0 gives the user feedback, and network availability
						// decides which message they see. Any other code fails silently.
						switch (error.getExceptionCode()) {
						case 0:
				            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				                Toast.makeText(getApplicationContext(), "亲,请您检查网络连接~~", Toast.LENGTH_SHORT).show();
				            } else {
				                Toast.makeText(getApplicationContext(), "服务器连接失败，请重试", Toast.LENGTH_SHORT).show();
				            }
				            break;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						JSONObject jso = null;
						try {
							 jso = new JSONObject(json);
						} catch (JSONException e1) {
							e1.printStackTrace();
							// If the body does not parse, an empty object takes its place, so
							// optString returns "" for both keys. The flow then falls through to
							// the final else branch and its generic failure toast.
							jso = new JSONObject();
						}
						String code = jso.optString("succ");
						String message = jso.optString("msg");
						 // Every branch hides the keyboard before showing its toast. Only code "0"
						 // saves the number and moves on to YMoreActivity.
						 if ("0".equals(code)) {
							 KeyboardUtil.hideKeyboard(phoneInput,getApplicationContext());
							 // The number is saved under "inviterphonenumber", the same key that
							 // LoginActivity fills from the login response.
							 PrefsUtil.putPref(InviteActivity.this, "inviterphonenumber",inputPhone);
						     Toast.makeText(InviteActivity.this, "邀请成功", Toast.LENGTH_SHORT).show();
						     startActivity(YMoreActivity.class);
				         }else if("1".equals(code)){
				        	 KeyboardUtil.hideKeyboard(phoneInput,getApplicationContext());
				        	 Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				         }else if("2".equals(code)) {
				        	 KeyboardUtil.hideKeyboard(phoneInput,getApplicationContext());
				        	 Toast.makeText(getApplicationContext(), "请您先登录", Toast.LENGTH_LONG).show();
				        	 startActivity(LoginActivity.class);
				         }else{
				        	 KeyboardUtil.hideKeyboard(phoneInput,getApplicationContext());
				        	 Toast.makeText(getApplicationContext(), "邀请人提交失败",
		     						Toast.LENGTH_LONG).show();
				         }
					}

        		 
        		 });
        	}	
        }
        
    }

    @OnClick(R.id.img_header_back)
    public void finsh(View view) {
        // The back button closes this screen and opens YMoreActivity, the same screen a successful
        // submission leads to.
        finish(true);
        startActivity(YMoreActivity.class,true);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaoqing_layout);
        ViewUtils.inject(this);
        moreImage.setVisibility(View.GONE);
        headerTitle.setText("邀请人");
        // This value is read once here, so a change to the preference during this screen's life is
        // not seen by the click check.
        ownPhone = (String) PrefsUtil.getPref(this, "phonenumber", "");
        //输入框没有内容的时候让button不可点击
        callButton.setEnabled(false);
        //给电话号输入框添加事件
        phoneInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Validity is checked on every edit. An empty or invalid trimmed number disables
				// the button, and a valid one enables it.
				String phoneNumberString = s.toString().trim();
				if(s!=null && !"".equals(phoneNumberString)){
					if(PhoneUtil.isValidPhone(phoneNumberString)){
						//电话号码有效时
						callButton.setEnabled(true);
					}else{
						callButton.setEnabled(false);
					}
				}else{
					//电话号码为空时
					callButton.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
    }
    
	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void setListener() {
		
	}
	
}
