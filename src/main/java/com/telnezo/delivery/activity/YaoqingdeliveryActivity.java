/*
 * Shows one of three paged reward lists in a pull-to-refresh list, picked by the intent extra
 * flag: "4" for deliverer invites, "5" for new-user invites and "6" for recharge. initView reads
 * the flag and binds the views. initData loads page 1 and wires pull-down to reload page 1 and
 * pull-up to request pageNumber. Each loader's callback either shows the empty layout, replaces
 * the adapter on page 1 or appends later pages, and then advances pageNumber.
 */
package com.telnezo.delivery.activity;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.InviteCustomerMoneyAdapter;
import com.telnezo.delivery.activity.adapter.InviteDepositAdapter;
import com.telnezo.delivery.activity.adapter.InviteDetailMoneyAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Yaoqingdelivery;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

/**
 * 描述：邀请奖励列表（邀请配送员、新用户、充值奖励）
 */
public class YaoqingdeliveryActivity extends BaseActivity {

	/**
	 * Adapter for flag "5", replaced on every page-1 load and appended to on later pages; the next
	 * two fields do the same for "6" and "4".
	 */
	InviteDetailMoneyAdapter newUserAdapter;
	InviteCustomerMoneyAdapter rechargeAdapter;
	InviteDepositAdapter deliverAdapter;
	PullToRefreshListView listView;// 奖励列表（下拉刷新控件）
	LinearLayout emptyLayout;// 空记录布局
	/**
	 * Next page to request. It is reset to 1 on the first load and on pull-down, and raised only
	 * after a non-empty page is shown. Failures, rejected replies and empty later pages leave it
	 * unchanged, so the next pull-up asks for the same page again.
	 */
	int pageNumber;// 当前页
	TextView emptyText;
	/**
	 * Read in initView. "4", "5" and "6" select the list; any other value, including null, loads
	 * nothing.
	 */
	String flag;

    /**
     * 新用户奖励
     * @param page 当前页
     */
	final void loadNewUserRewards(final int page) {
		// The reply arrives later in the callback, where page, captured as final, decides whether
		// to replace or append.
		DeliveryApi.getInstance().queryYaoqingCustomer(page,
			 new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// 获取数据失败
					listView.onRefreshComplete();
					// The refresh is ended and pageNumber is left as is, so the same page can be
					// retried.
					ToastUtil.showShortToast("获取数据失败，请检查网络状态或稍后再试");
				}
		
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					if (JsonUtils.isSuccess(result)) {
						// The empty check applies only to page 1: when parseResult gives exactly
						// "[]", the empty layout replaces the list. An empty later page is caught
						// further down instead.
						if (page == 1  && JsonUtils.parseResult(result, getApplicationContext()).equals("[]")) {
							emptyLayout.setVisibility(View.VISIBLE);// 显示没有消息的div
							listView.setVisibility(View.GONE);
							emptyText.setText("现在还没有邀请新用户奖励哦！");
						} else {
							emptyLayout.setVisibility(View.GONE);// 隐藏没有消息的div
							listView.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							Yaoqingdelivery yaoqingdelivery = gson.fromJson(result, Yaoqingdelivery.class);
							if (page == 1) {
								//列表为第一页时，实例化适配器，并屏蔽其他的数据源，只使用当前的
								newUserAdapter = new InviteDetailMoneyAdapter(YaoqingdeliveryActivity.this,  yaoqingdelivery.result);
								listView.setAdapter(newUserAdapter);
							} else {
							    // 打开列表，添加数据
								if (yaoqingdelivery == null
										|| yaoqingdelivery.result.size() == 0) {
									// No rows past page 1 means the end was reached; the return
									// below skips the page increment.
									ToastUtil.showShortToast("没有更多的数据");
									listView.onRefreshComplete();
									return;
								}
								newUserAdapter.addItems(yaoqingdelivery.result);// 向当前list中添加数据
								newUserAdapter.notifyDataSetChanged();
							}
							// Example: after page 1 shows, pageNumber goes from 1 to 2, so the
							// next pull-up requests page 2.
							pageNumber += 1;
		
							listView.onRefreshComplete();
						}
					} else {
						// A reply that JsonUtils.isSuccess rejects ends the refresh without
						// touching the list.
						listView.onRefreshComplete();
						ToastUtil.showShortToast("暂无更多数据~~");
					}
				}
			});
	}
	
	/**
	 * 加载充值奖励
	 * @param page 当前页
	 */
	final void loadRechargeRewards(final int page) {
		// Same flow as loadNewUserRewards, for recharge rewards, using rechargeAdapter and its own
		// empty text.
		DeliveryApi.getInstance().queryChongzhiMoney(page,
			 new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// 获取数据失败
					listView.onRefreshComplete();
					ToastUtil.showShortToast("获取数据失败，请检查网络状态或稍后再试");
				}
		
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					if (JsonUtils.isSuccess(result)) {
						if (page == 1  && JsonUtils.parseResult(result, getApplicationContext()).equals("[]")) {
							emptyLayout.setVisibility(View.VISIBLE);// 显示没有消息的div
							listView.setVisibility(View.GONE);
							emptyText.setText("现在还没有充值奖励哦！");
						} else {
							emptyLayout.setVisibility(View.GONE);// 隐藏没有消息的div
							listView.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							Yaoqingdelivery yaoqingdelivery = gson.fromJson(result, Yaoqingdelivery.class);
							if (page == 1) {
								//列表为第一页时，实例化适配器，并屏蔽其他的数据源，只使用当前的
								rechargeAdapter = new InviteCustomerMoneyAdapter(YaoqingdeliveryActivity.this, yaoqingdelivery.result);
								listView.setAdapter(rechargeAdapter);
							} else {
							    // 打开列表，添加数据
								if (yaoqingdelivery == null
										|| yaoqingdelivery.result.size() == 0) {
									ToastUtil.showShortToast("没有更多的数据");
									listView.onRefreshComplete();
									return;
								}
								rechargeAdapter.addItems(yaoqingdelivery.result);// 向当前list中添加数据
								rechargeAdapter.notifyDataSetChanged();
							}
							pageNumber += 1;
		
							listView.onRefreshComplete();
						}
					} else {
						listView.onRefreshComplete();
						ToastUtil.showShortToast("暂无更多数据~~");
					}
				}
			});
	}
	
	/**
	 * 加载邀请配送员奖励
	 * @param page 当前页
	 */
	final void loadDeliverRewards(final int page) {
		// Same flow again, for deliverer invite rewards, using deliverAdapter.
		DeliveryApi.getInstance().queryYaoqingDelivery(page,
			 new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// 获取数据失败
					listView.onRefreshComplete();
					ToastUtil.showShortToast("获取数据失败，请检查网络状态或稍后再试");
				}
		
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					if (JsonUtils.isSuccess(result)) {
						if (page == 1  && JsonUtils.parseResult(result, getApplicationContext()).equals("[]")) {
							emptyLayout.setVisibility(View.VISIBLE);// 显示没有消息的div
							listView.setVisibility(View.GONE);
							emptyText.setText("现在还没有邀请配送员奖励哦！");
						} else {
							emptyLayout.setVisibility(View.GONE);// 隐藏没有消息的div
							listView.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							Yaoqingdelivery yaoqingdelivery = gson.fromJson(result, Yaoqingdelivery.class);
							if (page == 1) {
								//列表为第一页时，实例化适配器，并屏蔽其他的数据源，只使用当前的
								deliverAdapter = new InviteDepositAdapter(YaoqingdeliveryActivity.this,  yaoqingdelivery.result);
								listView.setAdapter(deliverAdapter);
							} else {
							    // 打开列表，添加数据
								if (yaoqingdelivery == null
										|| yaoqingdelivery.result.size() == 0) {
									// No more rows after page 1; the early return keeps pageNumber
									// on the page that came back empty.
									ToastUtil.showShortToast("没有更多的数据");
									listView.onRefreshComplete();
									return;
								}
								deliverAdapter.addItems(yaoqingdelivery.result);// 向当前list中添加数据
								deliverAdapter.notifyDataSetChanged();
							}
							pageNumber += 1;
		
							listView.onRefreshComplete();
						}
					} else {
						listView.onRefreshComplete();
						ToastUtil.showShortToast("暂无更多数据~~");
					}
				}
			});
	}

	@Override
	public void initData() {
		// initView must have set flag and the views first, because each loader and callback uses
		// them.
		pageNumber = 1;// 设置当前页码为1
		if("4".equals(flag)){
			loadDeliverRewards(pageNumber);
		}else if("5".equals(flag)){
			loadNewUserRewards(pageNumber);
		}else if("6".equals(flag)){
			loadRechargeRewards(pageNumber);
		}
		
		
		// BOTH turns on the header pull-down and the footer pull-up, which the listener below
		// tells apart.
		listView.setMode(Mode.BOTH);// 打开上拉下拉刷新功能
		// 设置下拉刷新文本
		ILoadingLayout startLabels = listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		// 设置上拉刷新文本
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 加载时
		endLabels.setReleaseLabel("放开加载更多...");// 上拉到一定距离时，显示的提示

		//显示更新时间
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The no-argument proxy covers both ends; the time is formatted once here and is not
		// refreshed anywhere in this class.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 下拉进行刷新
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1, so the loader builds a new adapter instead of
				// appending.
				if (refreshView.isHeaderShown()) {// 头部下拉刷新
					pageNumber = 1;// 设置页码为第一页
					if("4".equals(flag)){
						loadDeliverRewards(pageNumber);
					}else if("5".equals(flag)){
						loadNewUserRewards(pageNumber);
					}else if("6".equals(flag)){
						loadRechargeRewards(pageNumber);
					}
				} else if (refreshView.isFooterShown()) {// 尾部上拉加载刷新
					if("4".equals(flag)){
						loadDeliverRewards(pageNumber);
					}else if("5".equals(flag)){
						loadNewUserRewards(pageNumber);
					}else if("6".equals(flag)){
						loadRechargeRewards(pageNumber);
					}
				}
			}
		});

	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_goodsmoney);
		// A missing extra gives null, which matches no branch, so no header text is set here.
		flag = getIntent().getStringExtra("flag");
		if("4".equals(flag)){
			tv_header_text.setText("邀请配送员奖励");
		}else if("5".equals(flag)){
			tv_header_text.setText("邀请新用户奖励");
		}else if("6".equals(flag)){
			tv_header_text.setText("邀请充值奖励");
		}
		
		listView = (PullToRefreshListView) findViewById(R.id.goodsmoney_lv);
		// 空记录布局
		emptyLayout = (LinearLayout) findViewById(R.id.noMoneyLinearLayout);
		emptyText = (TextView) findViewById(R.id.noteTextView);
	}

	@Override
	public void setListener() {

	}


}
