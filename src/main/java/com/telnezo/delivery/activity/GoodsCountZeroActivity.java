/*
 * Shows a paged grid of products from DeliveryApi.searchCount, where pulling down reloads from
 * page 1 and pulling up appends the next page. onCreate binds the views, and each onResume calls
 * refreshData, which requests page 1 and installs the pull-to-refresh labels and listener.
 * loadPage sends the request and parses the reply on the UI thread. It then creates the adapter,
 * replaces its list or appends to it, and advances pageIndex after each accepted page. Tapping a
 * product opens GooddetailActivity with that product attached to the intent.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ProductAdapter2;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.Categorythreeproducts;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.NetworkUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

/**
 * 本类用在库存为0的场景下
 */
public class GoodsCountZeroActivity extends BaseActivity implements View.OnClickListener{
	
	 PullToRefreshScrollView refreshScrollView;
	 MyGridView productGrid;
	 ProductAdapter2 productAdapter;
	 private ImageView closeButton;
	
	 // 当前加载页码
	 int pageIndex = 1;
	 private TextView warningText;
	 
	 @SuppressLint("NewApi")
	private void initViews(){
		 refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.RefreshScrollView_ps);
		 productGrid = (MyGridView)findViewById(R.id.product_gv);
		 closeButton = (ImageView) findViewById(R.id.home_close);
		 warningText = (TextView) findViewById(R.id.iv_tagname_code);
		 // The fixed warning text replaces whatever text the layout gives this view.
		 warningText.setText("库存危险!请处理~");
		 closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		 productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 跳转至商品详情
					if (position <= productAdapter.products.size()-1) {
						// This runs only when the position falls inside the adapter's current
						// list, so taps beyond it are ignored.
						NewOps.Product p = productAdapter.products.get(position);					
						Intent intent = new Intent(GoodsCountZeroActivity.this,GooddetailActivity.class);
						Bundle bundle = new Bundle();
						// The detail screen reads the product under the key "product".
						bundle.putSerializable("product", p);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
	 }
	 
	 private void initRefresh() {
		 // BOTH enables the pull-down header and the pull-up footer, and the two label proxies
		 // below style each one separately.
		 refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			ILoadingLayout startLabels = refreshScrollView
					.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
			startLabels.setRefreshingLabel("正在刷新...");// 刷新时
			startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

			ILoadingLayout endLabels = refreshScrollView.getLoadingLayoutProxy(
					false, true);
			endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
			endLabels.setRefreshingLabel("正在载入...");// 刷新时
			endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示

			refreshScrollView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<ScrollView> refreshView) {

							// A header pull restarts at page 1; a footer pull asks for pageIndex,
							// which already points at the next page because loadPage increments it
							// after each accepted page.
							if (refreshView.isHeaderShown()) {
								pageIndex = 1;
								loadPage(pageIndex);
							} else if (refreshView.isFooterShown()) {
								loadPage(pageIndex);
							}
						}
					});
		}
	 
	public void refreshData(){
		pageIndex = 1;
		loadPage(pageIndex);
		// This runs on every refreshData call, so the labels and listener are set again on each
		// resume, after the page-1 request has been sent.
		initRefresh(); 
	}
	
	public void loadPage(final int pageNumber) {
		// When no network is available, no request is made, and the spinner is stopped so the pull
		// gesture does not hang.
		if(NetworkUtils.isNetworkAvailable(GoodsCountZeroActivity.this)) {
			DeliveryApi.getInstance().searchCount(pageNumber+"", new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					toastShow("获取数据失败，请检查网络状态或稍后再试");
					// The refresh is also completed on failure, so the spinner stops.
					refreshScrollView.onRefreshComplete();
				}
				
				@Override
				public void onSuccess(final ResponseInfo<String> response) {
					// The reply is handled on the UI thread because it changes the adapter and the
					// views.
					GoodsCountZeroActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							
							try {
								String json = (String) response.result;
								JSONObject jsonObject = new JSONObject(json);
								String succ = jsonObject.getString("succ");
								// Only a succ of "0" is treated as data; any other value just ends
								// the refresh and leaves the list and pageIndex as they were.
								if ("0".equals(succ)) {
									if (json != null) {
										json = jsonObject.optString("result");
										Gson g = new Gson();
										Categorythreeproducts product2s = g.fromJson(json,
												Categorythreeproducts.class);
										// An empty reply beyond page 1 leaves pageIndex unchanged:
										// with pages 1 and 2 loaded, pageIndex is 3, and a later
										// pull-up asks for page 3 again.
										if (pageNumber > 1
												&& (product2s
														.getProductlist() == null || product2s
														.getProductlist().size() == 0)) {
											toastShow("无更多数据~");
											refreshScrollView.onRefreshComplete();
											return;
										}
										// For page 1, the adapter is created the first time; after
										// that, its list is replaced with the new page, which
										// drops any pages appended before.
										if (pageNumber == 1) {
											if (productAdapter == null) {
												productAdapter = new ProductAdapter2(
														GoodsCountZeroActivity.this,
														product2s.getProductlist());
												productGrid
														.setAdapter(productAdapter);
											} else {
												productAdapter.products.clear();
												productAdapter.products = product2s
														.getProductlist();
												productAdapter
														.notifyDataSetChanged();
											}
										} else {
											// Pages after the first are appended to the adapter's
											// existing list.
											productAdapter.addProducts(product2s
													.getProductlist());
											productAdapter.notifyDataSetChanged();
										}
										// After page 1 loads, pageIndex becomes 2, so the next
										// pull-up requests page 2.
										pageIndex += 1;
									}
								}
								refreshScrollView.onRefreshComplete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					});
				}
			});
		}
		else {
			toastShow("亲，网络情况不太好噢，重新打开网络试试~");
			refreshScrollView.onRefreshComplete();
		}
		
	}

	/**
	 * These overrides are left empty; the views are set up in initViews, which onCreate calls.
	 */
	@Override
	public void setListener() {
		
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initData() {
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_count_zero);
		ViewUtils.inject(this);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including returning from the detail screen, reloads from page 1.
		refreshData();
	}
}
