/*
 * Collects user feedback: four category tabs that the user can toggle, plus a text field, sent to
 * the server on submit. Tab taps flip one boolean per category and dim or brighten the tab. Submit
 * joins the chosen category codes with '|' into a "type" value, then posts it with the trimmed
 * text as JSON. A loading dialog is shown when the request starts and dismissed when it ends, and
 * the screen closes once the result parses.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.KeyboardUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	EditText suggestionInput;
	private TextView functionTab;
	private TextView viewTab;
	private TextView controlTab;
	private TextView otherTab;
	private boolean functionChecked;
	private boolean viewChecked;
	private boolean controlChecked;
	private boolean otherChecked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		suggestionInput = (EditText) findViewById(R.id.et_feedback);
		functionTab = (TextView) findViewById(R.id.tv_function);
		functionTab.setOnClickListener(this);
		viewTab = (TextView) findViewById(R.id.tv_view);
		viewTab.setOnClickListener(this);
		controlTab = (TextView) findViewById(R.id.tv_control);
		controlTab.setOnClickListener(this);
		otherTab = (TextView) findViewById(R.id.tv_other);
		
		// 其他
		otherTab.setOnClickListener(this);

		// Binds the @OnClick methods for the back arrow and submit; the tab listeners are set
		// above by hand.
		ViewUtils.inject(this);
	}
	
	@OnClick(R.id.img_header_back)
	public void click_back(View v) {
		finish();
	}
	
	@OnClick(R.id.submit)
	public void click_commit(View v){
		// Text is checked before category, so an empty text gets its own toast even when no tab is
		// selected.
		if(TextUtils.isEmpty(suggestionInput.getText().toString().trim())){
			KeyboardUtil.hideKeyboard(suggestionInput,this.getApplicationContext());
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
		}else{
			// Codes are appended in the fixed order 0, 2, 3, 1, whatever order the tabs were
			// tapped in. Only code 0 has no leading '|'. Example: function and view selected gives
			// "|2|1", which becomes "2|1" after the leading bar is dropped; control plus other
			// gives "0|3".
			StringBuilder type = new StringBuilder();
			if (controlChecked) {
				type.append("0");
			}
			if (functionChecked) {
				type.append("|2");
			}
			if (otherChecked) {
				type.append("|3");
			}
			if (viewChecked) {
				type.append("|1");
			}
			// 判断第一个参数是否是|
			if (type.toString().startsWith("|")) {
				type.deleteCharAt(0);
			}
			// An empty builder means no tab is checked, so nothing is sent.
			if(type.length()==0){
				KeyboardUtil.hideKeyboard(suggestionInput,this.getApplicationContext());
				Toast.makeText(this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
			}else{
				JSONObject param = new JSONObject();
				try {
					param.put("type", type);
					param.put("suggestion", suggestionInput.getText().toString().trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				DeliveryApi.getInstance().submitQuestion(param.toString(),
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
									// The dialog is built once and reused; later submits only show
									// it again if it is hidden.
									if (loadingDialog == null) {
										loadingDialog = new Dialog(
												FeedbackActivity.this,
												R.style.TRANSDIALOG);
										loadingDialog.getWindow()
												.setBackgroundDrawableResource(
														R.color.transparent_white);
										loadingDialog
												.setContentView(R.layout.trans_dialog);
										loadingDialog.show();
									} else {
										if (!loadingDialog.isShowing()) {
											loadingDialog.show();
										}
									}
								super.onStart();
							}

							@Override
							public void onFailure(HttpException e, String s) {
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								KeyboardUtil.hideKeyboard(suggestionInput,getApplicationContext());
								// Only exception code 0 shows a toast; failures with other codes
								// just dismiss the dialog and hide the keyboard.
								if (e.getExceptionCode() == 0) {
									Toast.makeText(FeedbackActivity.this,
											"服务器连接失败，请重试", Toast.LENGTH_SHORT)
											.show();
								}

							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								String data = null;
								data = JsonUtils.parseResult(arg0.result,
										FeedbackActivity.this);
								// The screen closes only when parseResult returns non-null data;
								// otherwise it stays open with the text kept.
								if (data != null) {
									KeyboardUtil.hideKeyboard(suggestionInput,getApplicationContext());
									Toast.makeText(FeedbackActivity.this,
											"提交成功", Toast.LENGTH_SHORT).show();
									FeedbackActivity.this.finish();
								}
							}
						});
			}
		}
	}
	
	Dialog loadingDialog = null;
	
	@Override
	public void setListener() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each tap flips that category's flag and sets its alpha from the old state: a checked tab
		// drops to 0.7 as it is unchecked, and an unchecked tab goes to 1 as it is checked.
		switch (v.getId()) {
		case R.id.tv_function:
			if (functionChecked) {
				functionTab.setAlpha((float) 0.7);
			} else {
				functionTab.setAlpha((float) 1);
			}
			functionChecked = !functionChecked;
			break;
		case R.id.tv_view:
			if (viewChecked) {
				viewTab.setAlpha((float) 0.7);
			} else {
				viewTab.setAlpha((float) 1);
			}
			viewChecked = !viewChecked;
			break;
		case R.id.tv_control:
			if (controlChecked) {
				controlTab.setAlpha((float) 0.7);
			} else {
				controlTab.setAlpha((float) 1);
			}
			controlChecked = !controlChecked;
			break;
		case R.id.tv_other:
			if (otherChecked) {
				otherTab.setAlpha((float) 0.7);
			} else {
				otherTab.setAlpha((float) 1);
			}
			otherChecked = !otherChecked;
			break;
		}
	}

}
