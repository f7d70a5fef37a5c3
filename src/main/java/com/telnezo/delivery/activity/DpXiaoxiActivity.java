/*
 * Fetches the message center list and shows it, or shows a no-data layout when there is nothing to
 * show. A loading dialog is shown before the request and dismissed on both failure and success. On
 * success, the body must pass both JsonUtils.isSuccess and isResultOk; its "result" is then mapped
 * by Gson to XiaoXI. Only a non-empty list gets an adapter and becomes visible.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.MessageListAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.model.XiaoXI;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DpXiaoxiActivity extends BaseActivity {

	ListView messageList;

	LoadingDialog loadingDialog;

	LinearLayout noDataLayout;

	@Override
	public void setListener() {
	}

	@Override
	public void initData() {
		// A new dialog is created on each initData call and is owned by this activity through the
		// field.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		DeliveryApi.getInstance().getMesCenter(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only the dialog is dismissed, and the visibility of both views is
				// left unchanged.
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loadingDialog.dismiss();
				try {
					if (JsonUtils.isSuccess(arg0.result)) {
						// Both checks must pass; failing either one falls through to the same
						// empty-state branch.
						if (JsonUtils.isResultOk(arg0.result)) {
							JSONObject object = new JSONObject(arg0.result);
							String message = object.optString("result");
							Gson gson = new Gson();
							XiaoXI xiaoXI = gson.fromJson(message, XiaoXI.class);
							// A null or empty list is treated the same as a failed response and
							// shows the no-data layout.
							if (xiaoXI.list != null && xiaoXI.list.size() > 0) {
								MessageListAdapter messageAdp = new MessageListAdapter(DpXiaoxiActivity.this,
										xiaoXI.list);
								messageList.setAdapter(messageAdp);
								messageList.setVisibility(View.VISIBLE);
								noDataLayout.setVisibility(View.GONE);
							} else {
								messageList.setVisibility(View.GONE);
								noDataLayout.setVisibility(View.VISIBLE);
							}

						} else {
							messageList.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						}
					} else {
						messageList.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void initView() {
		// The header text is set before BaseSetContentView loads the screen's own layout.
		tv_header_text.setText("消息");
		BaseSetContentView(R.layout.xiaoxi_activity);

		messageList = (ListView) findViewById(R.id.list_xiaoxi);
		noDataLayout = (LinearLayout) findViewById(R.id.noCashLinearLayout);
	}
}
