/*
 * Shows a list of tags fetched from the server, using separate content, error and empty layouts,
 * and sends taps to screens for adding a tag, sorting, or opening one tag's goods. initView binds
 * the views that loadTagList and the listeners use, and onResume calls loadTagList to rebuild the
 * adapter and switch the layouts. The needRefresh flag is shared by onResume and the click
 * handlers.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.TagAdapter2;
import com.telnezo.delivery.model.GetTag;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.LogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DpgliSytgActivity extends BaseActivity {
	public ListView tagListView;
	TextView addTagTextView;
	View contentLayout, errorLayout, emptyLayout;
	TagAdapter2 tagAdapter;

	private ImageView emptyImageView;
	// true after opening a tag's goods, so the list is not reloaded on return
	boolean needRefresh = false;

	/**
	 * Requests the tag list; on success it parses the "result" field into GetTag, replaces the
	 * adapter and sets visibility from the list size.
	 */
	public void loadTagList() {
		ApiClient.getInstance().getTagList(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.log("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> rp) {
				String res = rp.result;
				// A response that JsonUtils rejects shows errorLayout and hides the content and
				// the header button.
				if (JsonUtils.isSuccess(res)) {
					try {
						JSONObject jsObj = new JSONObject(res);
						String resultString = jsObj.optString("result");
						GetTag tag = new Gson().fromJson(resultString,
								GetTag.class);
						// A new adapter is made on each load, so the item click handler always
						// reads the latest tags through tagAdapter.
						tagAdapter = new TagAdapter2(DpgliSytgActivity.this,
								tag.list);
						tagListView.setAdapter(tagAdapter);
						// The header button needs at least two tags: with one tag or none it is
						// hidden.
						if (tag.list != null && tag.list.size() > 1) {
							iv_share_tv.setVisibility(View.VISIBLE);
						} else {
							iv_share_tv.setVisibility(View.GONE);
						}

						// An empty or missing list keeps contentLayout visible but swaps the list
						// view for emptyLayout, whose image opens the add-tag screen.
						if (tag.list != null && tag.list.size() >0) {
							contentLayout.setVisibility(View.VISIBLE);
							errorLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.GONE);
							tagListView.setVisibility(View.VISIBLE);
						} else {
							contentLayout.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.VISIBLE);
							tagListView.setVisibility(View.GONE);
							errorLayout.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					errorLayout.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
					iv_share_tv.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		tv_header_text.setText("");
		// The layout must be set before the findViewById calls below can return its views.
		BaseSetContentView(R.layout.activity_dpgl_sytg);
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("排序");
		tagListView = (ListView) findViewById(R.id.biaoqian_lv);
		addTagTextView = (TextView) findViewById(R.id.add_tag_tv);
		contentLayout = findViewById(R.id.root1);
		errorLayout = findViewById(R.id.root2);
		emptyLayout = findViewById(R.id.root3);
		emptyImageView = (ImageView) findViewById(R.id.root3_img);

		errorLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);

		needRefresh = false;

	}

	@Override
	protected void onResume() {
		// Only an item click sets needRefresh to true, and it stays true until another click
		// handler resets it, so every resume in between skips the reload.
		if (!needRefresh) {
			loadTagList();
		}
		super.onResume();
	}

	@Override
	public void setListener() {
		addTagTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DpgliSytgActivity.this,
						DpdpBiaoQianmcActivity.class);
				needRefresh = false;
				DpgliSytgActivity.this.startActivity(intent);
			}
		});

		// 无标签的时候，点击添加标签
		emptyImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DpgliSytgActivity.this,
						DpdpBiaoQianmcActivity.class);
				needRefresh = false;
				DpgliSytgActivity.this.startActivity(intent);

			}
		});

		iv_share_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DpgliSytgActivity.this,
						DpgliPaiXuActivity.class);
				needRefresh = false;
				DpgliSytgActivity.this.startActivity(intent);

			}
		});

		tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes straight into the adapter's tags; the name and id go to
				// TagListGoodsActivity as the "tagname" and "tagid" extras.
				GetTag.TagTemp temp = tagAdapter.tags.get(position);

				Intent intent = new Intent(DpgliSytgActivity.this,
						TagListGoodsActivity.class);
				intent.putExtra("tagname", temp.lablename);
				intent.putExtra("tagid", temp.lableid);
				
				needRefresh = true;
				DpgliSytgActivity.this.startActivity(intent);

			}
		});
	}

}
