/*
 * Lists the third-level categories of one second-level category in a pull-to-refresh list, fetched
 * through DeliveryApi with the id taken from the launching Intent. onCreate registers the instance
 * in the static activityStack and wires the views. onResume and each pull-down call
 * loadCategoryData, which parses a response whose "succ" is "0" and then creates or refills the
 * adapter. The back button and back key finish every registered instance here and in
 * CategoryThreeGoodsActivity.openActivities.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.CategoryGoodsAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CategoryPopupWindow;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;
import com.telnezo.delivery.model.Categorytwoproducts;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryTwoGoodsActivity extends Activity {

	/**
	 * 分类的id
	 */
	private String categoryTwoId;
	/**
	 * 分类的name
	 */
	private String categoryTwoName;
	private String shopId;

	CategoryPopupWindow codePopup;
	PullToRefreshListView refreshListView;
	CategoryGoodsAdapter categoryAdapter;
	Categorytwoproducts categoryTwoData;
	/**
	 * Registry of live instances, filled in onCreate and emptied in onDestroy.
	 * CategoryThreeGoodsActivity also reads it to close this screen.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * 设置子视图
	 */
	private void setupViews() {
		LinearLayout searchCodeLayout = (LinearLayout) findViewById(R.id.iv_search_code);
		refreshListView = ((PullToRefreshListView)findViewById(R.id.home_listview));
		ILoadingLayout headerLayout = refreshListView.getLoadingLayoutProxy(true,false);
		headerLayout.setPullLabel("下拉刷新...");
		headerLayout.setRefreshingLabel("正在刷新...");
		headerLayout.setReleaseLabel("放开刷新...");


		// Only pull-down reloads; pull-up has an empty handler because this list is fetched whole,
		// without paging.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 刷新
				loadCategoryData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// 搜索商品的图标
		searchCodeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryTwoGoodsActivity.this,SearchGoodsActivity.class);
				startActivity(intent);
			}
		});
		final LinearLayout iv_back = (LinearLayout) findViewById(R.id.iv_back);//返回按钮
		TextView shopName = (TextView) findViewById(R.id.name_tv);

		// 获取数据
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopid");
		categoryTwoId = intent.getStringExtra("categorytwoid");
		categoryTwoName = intent.getStringExtra("categorytwoname");
		String shopname = intent.getStringExtra("shopnamenew");
		TextView tagNameView = (TextView) findViewById(R.id.tagname_tv);

		LinearLayout categoryLayout = (LinearLayout) findViewById(R.id.codetext_btn);
		categoryLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((GoodsOnSaleFragment.categoryOnes != null)) {
					codePopup = new CategoryPopupWindow(CategoryTwoGoodsActivity.this, (String) PrefsUtil.getPref(
                            CategoryTwoGoodsActivity.this, "shopId", ""), (String) PrefsUtil.getPref(
                            CategoryTwoGoodsActivity.this, "shopName", ""), GoodsOnSaleFragment.categoryOnes);
					// Each tap builds a new popup only when GoodsOnSaleFragment.categoryOnes is
					// set, and anchors it below the back button.
					codePopup.showAsDropDown(iv_back, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
			}
		});

		tagNameView.setText(categoryTwoName);// 设置小分类标签名字
		// The shop name comes from the saved "shopName" preference, not from the "shopnamenew"
		// extra read above.
		shopName.setText((CharSequence) PrefsUtil.getPref(this.getApplication(), "shopName", ""));// 设置商家名称
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁多页面
				for (Activity activity : activityStack) {
					activity.finish();
				}

				for (Activity activity : CategoryThreeGoodsActivity.openActivities) {
					activity.finish();
				}
			}
		});
	}

	private void setupExtras() {
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		// Returns the default display's width in pixels, read from its current DisplayMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		return screenWidth;
	}

	public void showToast(String test) {
		ToastUtil.showShortToast(test);
	}
	public void loadCategoryData(){
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Requests the whole list for categoryTwoId in one call. Without a network, it only
			// stops the spinner and shows a toast.
			DeliveryApi.getInstance().queryCategoryTwoProducts(categoryTwoId,new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String arg1) {
					showToast("获取数据失败，请检查网络状态或稍后再试");
					refreshListView.onRefreshComplete();
				}
				@Override
				public void onSuccess(final ResponseInfo<String> responseInfo) {
					// The spinner is stopped before parsing; the parsing and adapter update are
					// posted through runOnUiThread.
					refreshListView.onRefreshComplete();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
								String resultString = responseInfo.result;
								if (resultString != null) {
									JSONObject jsonObject = new JSONObject(resultString);
									String id = jsonObject.optString("succ");
									if ("0".equals(id)) {
										Gson gosn = new Gson();
										// Unlike the third-level screen, the whole response object
										// is mapped here, and the list is reached through
										// getResult().getCategorythreelist().
										categoryTwoData = gosn.fromJson(jsonObject.toString(),Categorytwoproducts.class);
										// 显示分类下的商品
										if(categoryAdapter == null){
											categoryAdapter = new CategoryGoodsAdapter(CategoryTwoGoodsActivity.this, categoryTwoData.getResult().getCategorythreelist(),
													null);
											refreshListView.setAdapter(categoryAdapter);
										}else{
											// The old list is cleared before the adapter takes the
											// new list reference, then notified so the rows
											// redraw.
											categoryAdapter.categoryList.clear();
											categoryAdapter.categoryList = categoryTwoData.getResult().getCategorythreelist();
											categoryAdapter.notifyDataSetChanged();
										}
									} else {
										showToast("获取数据失败");
									}
								}
							}catch(JSONException e){
								e.printStackTrace();
							}
						}
					});
				}
			});
		}else{
			refreshListView.onRefreshComplete();
			showToast("亲，网络情况不太好噢，重新打开网络试试~");
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The no-title flag has to be requested before any content is set, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_category_goods);
		activityStack.add(this);

		setupViews();
		setupExtras();
	}

	protected void onDestroy() {
		activityStack.remove(this);
		if (codePopup != null && codePopup.isShowing()) codePopup.dismiss();
        super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 销毁多页面
			for (Activity activity : activityStack) {
				activity.finish();
			}

			for (Activity activity : CategoryThreeGoodsActivity.openActivities) {
				activity.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCategoryData();
	}
}
