/*
 * Loads the bank list from the server and shows it in a list with pictures. loadData sends one
 * checkBank request whose callback opens a shared progress dialog on start and closes it on
 * success or failure. A usable reply becomes a BankList backed by a fresh BankAdapter. onCreate
 * must run first because it injects selectBankListView, which both the item click listener and the
 * success path use.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.BankAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.model.Bank;
import com.telnezo.delivery.model.BankList;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankActivity extends BaseActivity {
	@ViewInject(R.id.selectBankListView)
	ListView selectBankListView;
	
	private List<Bank> listItems = null;
	BankList bankList = null;
	public BankAdapter adapter;
	/**
	 * Created by the first request's onStart and reused afterwards, so repeated loads do not stack
	 * dialogs.
	 */
	Dialog progressDialog = null;
	Intent intent;


	@OnClick(R.id.title_back)
	public void click_back(View v){
		finish();
	}
	@Override
	public void setListener() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		loadData();
	}

	/**
	 * Returns at once and results arrive through the callback. Each successful call replaces the
	 * list's adapter, so calling it again refreshes the list.
	 */
	public void loadData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", PrefsUtil.getPref(DeliveryApplication.getInstance() , "userid" , ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().checkBank("", new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// On failure the list keeps whatever adapter it already had, and a short toast is
				// the only feedback.
				ToastUtil.showShortToast("获取数据失败，请检查网络状态或稍后再试");
			}
			
			@Override
			public void onStart() {
				if(progressDialog == null){
					progressDialog = new Dialog(SelectBankActivity.this, R.style.TRANSDIALOG);
					progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_white);
					progressDialog.setContentView(R.layout.trans_dialog);
					progressDialog.show();
				}else if(!progressDialog.isShowing()){
					progressDialog.show();
				}
				super.onStart();
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				String parseResult = result.result;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(parseResult);
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON is dropped silently after the dialog has
					// already closed, leaving the list unchanged.
					return;
				}
				// A succ value of "2" does nothing; any other value, including a missing field
				// (optString gives ""), goes on to parsing.
				if(jsonObject.optString("succ").equals("2")){
				}else{
					String bankData = JsonUtils.parseResult(parseResult, SelectBankActivity.this);
					// A null from JsonUtils.parseResult means there is no bank data to show, so
					// the list stays as it was.
					if(bankData != null)
					{
					try {
						bankList = new BankList(bankData);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					// 滑动时停止加载图片
					BitmapUtils bitmapUtils = new BitmapUtils(SelectBankActivity.this);
					selectBankListView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
					// A new adapter is built on each successful load instead of updating the old
					// one, so the list shows only the latest reply.
					adapter = new BankAdapter(SelectBankActivity.this, bitmapUtils , bankList.bankList);
					selectBankListView.setAdapter(adapter);
				}
				}
			}

			
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);
		// Fills selectBankListView from its @ViewInject annotation; the click listener set just
		// below would hit a null view without it.
		ViewUtils.inject(this);
		listItems = new ArrayList<Bank>();
		intent = getIntent();
		selectBankListView.setOnItemClickListener(new SelectBankItemClickListener(this));
	}


}
