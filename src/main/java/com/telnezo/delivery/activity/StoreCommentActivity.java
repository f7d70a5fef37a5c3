/*
 * Lists a store's customer reviews in a pull-to-refresh list whose header shows satisfied and
 * unsatisfied counts and a toggle for the adapter's hide-footer-when-empty setting.
 * ViewUtils.inject binds the annotated fields and the back-button handler, and initView then
 * builds the header. initData requests page 1 and sets up the pulls: pull-down reloads page 1 and
 * pull-up loads pageNo. loadComments replaces the adapter on page 1, appends on later pages, and
 * advances pageNo only when a later page brought rows.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.CommentListAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.StoreCommentList;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCommentActivity extends BaseActivity {


	@ViewInject(R.id.tv_header_text)
	TextView headerText;
	@ViewInject(R.id.noCommentLinearLayout)
	LinearLayout emptyLayout;
	TextView satisfactionText;
	TextView unsatisfactionText;
	ImageView checkImage;
	public CommentListAdapter adapter;
	/**
	 * Next page to request: set to 1 on pull-down and raised after each reply that shows rows.
	 */
	public int pageNo = 1;
	/**
	 * Starts true and is flipped by the header toggle; each new or extended adapter receives the
	 * current value.
	 */
	boolean showNotNull = true;
	@ViewInject(R.id.listView1)
	PullToRefreshListView listView;
	private LinearLayout showNotNullLayout;
	private int startPage = 1;

	/**
	 * Sends {"pageno": "<page>"} as a JSON string to getReview and shows the reply.
	 */
	public void loadComments(final int page) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageno", String.valueOf(page));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().getReview(params.toString(), new RequestCallBack<String>() {

			private StoreCommentList commentList;

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toastShow("获取数据失败，请检查网络连接或稍后再试");
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				final String message = response.result;
				Gson gson = new Gson();
				try {
					// The whole body is parsed before the success check, so commentList.msg is
					// ready for the error toast; a body Gson cannot parse ends the pull with a
					// failure toast.
					commentList = gson.fromJson(message, StoreCommentList.class);
				} catch (JsonParseException e) {
					toastShow("获取数据失败，请检查网络连接或稍后再试");
					listView.onRefreshComplete();
					return;
				}
				if (JsonUtils.isSuccess(message)) {
					// Counts are read only from page 1 replies, so loading more pages leaves the
					// header figures unchanged.
					if (page == 1) {
						satisfactionText.setText("满意("+commentList.getResult().getGoods()+")");
						unsatisfactionText.setText("不满意("+commentList.getResult().getBad()+")");
					}
					// An empty first page swaps the list for the empty layout, and the count
					// header, being inside the list, is hidden along with it.
					if (page == 1 && commentList.getResult().getList().size() == 0 ) {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						emptyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						if (page == 1) {
							adapter = new CommentListAdapter(StoreCommentActivity.this, commentList.getResult().getList());
							adapter.setHideFooterWhenEmpty(showNotNull);
							listView.setAdapter(adapter);
						} else {
							// An empty later page ends the pull with a no-more-data toast and
							// returns before pageNo++, so the next pull-up asks for the same page
							// again; if page 3 returns nothing, pageNo stays 3.
							if (commentList.getResult() == null || commentList.getResult().getList().size() == 0) {
								ToastUtil.showShortToast("没有更多的数据");
								listView.onRefreshComplete();
								return;
							}
							adapter.addComments(commentList.getResult().getList());
							adapter.setHideFooterWhenEmpty(showNotNull);
							adapter.notifyDataSetChanged();
						}
						pageNo++;
						listView.onRefreshComplete();
					}
				} else {
					// A non-success reply shows the server's msg and keeps the current rows.
					ToastUtil.showShortToast(commentList.msg);
					listView.onRefreshComplete();
				} 
			}
		});
	}

	/**
	 * Bound by ViewUtils.inject to the view with id iv_left.
	 */
	@OnClick(R.id.iv_left)
	public void finsh(View view) {
		this.finish();
	}

	@Override
	public void initData() {
		pageNo = 1;
		loadComments(pageNo);
		listView.setMode(Mode.BOTH);
		ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
		start.setPullLabel("下拉刷新...");// 下拉刷新
		start.setRefreshingLabel("正在刷新...");// 刷新时
		start.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout end = listView.getLoadingLayoutProxy(false, true);
		end.setPullLabel("上拉加载...");// 上拉刷新
		end.setRefreshingLabel("正在载入...");// 刷新时
		end.setReleaseLabel("放开加载更多...");

		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> listView) {
				// Pull-down sets page 1 so loadComments rebuilds the adapter, and pull-up requests
				// pageNo, already advanced by the last reply with rows.
				if (listView.isHeaderShown()) {
					pageNo = 1;
					loadComments(pageNo);
				} else if (listView.isFooterShown()) {
					loadComments(pageNo);
				}
			}
		});
	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_look_comment);
		// inject must follow BaseSetContentView so the annotated fields find their views;
		// headerText and listView are null before it.
		ViewUtils.inject(this);
		iv_header_more.setVisibility(View.GONE);
		headerText.setText("评价");

		headerView = View.inflate(this, R.layout.store_comment_header, null);
		// The header goes on the inner ListView before loadComments sets an adapter, and replies
		// write to the text views found here, so initView must run before a reply arrives.
		listView.getRefreshableView().addHeaderView(headerView);
		satisfactionText = (TextView) headerView.findViewById(R.id.satisfactionNum);
		unsatisfactionText = (TextView) headerView.findViewById(R.id.unsatisfactionNum);
		checkImage = (ImageView) headerView.findViewById(R.id.showNotNullImageView);
		showNotNullLayout = (LinearLayout) headerView.findViewById(R.id.showNotNullLinearLayout);
		showNotNullLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Turning the toggle on calls notifyDataSetChanged, and turning it off calls
				// notifyDataSetInvalidated. Before the first page arrives the adapter is null, so
				// only the flag and image change, and the next adapter picks up the flag.
				if (!showNotNull) {
					checkImage.setBackgroundResource(R.drawable.icon_comment_selected);
					showNotNull = true;
					if (adapter != null) {
						adapter.setHideFooterWhenEmpty(showNotNull);
						adapter.notifyDataSetChanged();
					}
				} else {
					checkImage.setBackgroundResource(R.drawable.icon_comment_normal);
					showNotNull = false;
					if (adapter != null) {
						adapter.setHideFooterWhenEmpty(showNotNull);
						adapter.notifyDataSetInvalidated();
					}
				}
			}
		});
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	private View headerView;



	@Override
	protected void onResume() {
		super.onResume();
	}

}
