/*
 * Shows comments on a delivery courier in a pull-to-refresh list that can be pulled from both the
 * top and the bottom, with a header row holding a comment-count text view. initView sets the
 * layout and injects the views, and initData relies on those views, so initView must run first.
 * initData requests page 1, sets the loading labels and attaches a refresh listener. Each page
 * request is sent through DeliveryApi, and the response goes to a callback that holds this
 * activity and the requested page number.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.CommentAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送员评价页面
 */
public class LookCommentActivity extends BaseActivity {
	public static final String DATA_LOAD_FAILED_LOGO = "--";

	/**
	 * xUtils binds this handler to the header back button, and it closes the activity.
	 */
	@OnClick(R.id.iv_header_back)
	public void finsh(View v) {
		LookCommentActivity.this.finish();
	}

	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;
	@ViewInject(R.id.listView1)
	PullToRefreshListView listView1;
	@ViewInject(R.id.noCommentLinearLayout)
	LinearLayout noCommentLinearLayout;
	public CommentAdapter adapter;
	/**
	 * Holds the page number, which starts at 1 and is public; this class only resets it in
	 * initData.
	 */
	public int pageno = 1;
	private View comment_header;
	TextView commentNum;

	@Override
	public void initData() {
		// Resets to the first page, so calling initData again reloads from page 1.
		pageno = 1;
		loadCommentData(pageno);
		// 同时支持下拉刷新和上拉加载
		listView1.setMode(Mode.BOTH);

		// 设置PullRefreshListView下拉加载时的加载提示
		ILoadingLayout startLabels = listView1.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

		// 设置PullRefreshListView上提加载时的加载提示
		ILoadingLayout endLabels = listView1.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示

		// 更新显示的label
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The no-argument proxy applies to both ends, and the timestamp is taken once at setup.
		listView1.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		listView1.setOnRefreshListener(new LookCommentRefreshListener(this));
	}

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_look_comment);
		// This must follow BaseSetContentView, or the @ViewInject fields would not find their
		// views.
		ViewUtils.inject(this);
		iv_header_more.setVisibility(View.GONE);
		tv_tit.setText("配送员评论");
		comment_header = View.inflate(LookCommentActivity.this, R.layout.comment_header, null);
		listView1.getRefreshableView().addHeaderView(comment_header);

		// The count view lives in the inflated header, so it is looked up there rather than in the
		// activity layout.
		commentNum = (TextView) comment_header.findViewById(R.id.commentNum);
	}

	@Override
	public void setListener() {

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 加载评论列表
	public void loadCommentData(int pageNo) {
		JSONObject params = new JSONObject();
		try {
			// The page goes as a string, so page 2 gives the body {"pageno":"2"}.
			params.put("pageno", String.valueOf(pageNo));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DeliveryApi.getInstance().submitReview(params.toString(), new LookCommentLoadCallback(this, pageNo));
	}
}
