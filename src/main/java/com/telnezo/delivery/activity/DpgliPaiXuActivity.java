/*
 * Lets the user reorder and remove shop tags in a drag-sort list and saves the resulting order to
 * the server. loadTagList fetches the tags and builds the adapter, and the drop and remove
 * listeners edit the adapter's list in place. The header button copies that list into a
 * RequestGetTag, serializes it with Gson and passes it to saveTagOrder, which closes the screen
 * once the server accepts it.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.TagAdapter2;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.model.GetTag;
import com.telnezo.delivery.model.RequestGetTag;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.LogUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mobeta.android.dslv.DragSortListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DpgliPaiXuActivity extends BaseActivity {
	DragSortListView tagListView;
	TagAdapter2 tagAdapter;
	GetTag tagData;

	/**
	 * Moves a dragged row by removing it at from and inserting it at to; a drop on its own
	 * position changes nothing.
	 */
	private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				GetTag.TagTemp item = (GetTag.TagTemp) tagAdapter.getItem(from);
				tagAdapter.removeItem(from);
				tagAdapter.insertItem(item, to);
			}
		}
	};

	/**
	 * Rows removed here are left out of the saved order, because the save handler reads the
	 * adapter's list.
	 */
	private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			tagAdapter.removeItem(which);
		}
	};

	/**
	 * The adapter is only created after a successful reply whose result field parses into GetTag;
	 * until then tagAdapter stays null.
	 */
	public void loadTagList() {
		ApiClient.getInstance().getTagList(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtils.log("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String responseStr = responseInfo.result;

				if (!TextUtils.isEmpty(responseStr)) {

					if (JsonUtils.isSuccess(responseStr)) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseStr);
							String jsonStr = jsonObject.optString("result");
							Gson gson = new Gson();

							tagData = gson.fromJson(jsonStr, GetTag.class);

							tagAdapter = new TagAdapter2(DpgliPaiXuActivity.this, tagData.list);
							tagListView.setAdapter(tagAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						LogUtils.log("");
					}
				} else {
					LogUtils.log("");
				}

			}
		});

	}

	/**
	 * Finishes the activity only when the server reports success; otherwise the screen stays open
	 * with the user's order intact, and the dialog is dismissed on every path.
	 */
	public void saveTagOrder(String json) {
		final LoadingDialog loadingDialog = new LoadingDialog(DpgliPaiXuActivity.this);
		loadingDialog.show();
		ApiClient.getInstance().updateTagOrder(json, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtils.log("");
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String responseStr = responseInfo.result;
				if (!TextUtils.isEmpty(responseStr)) {

					if (JsonUtils.isSuccess(responseStr)) {
						LogUtils.log("");
						finish();
					} else {
						LogUtils.log("");
					}

				} else {
					LogUtils.log("");
				}
				loadingDialog.dismiss();

			}
		});
	}

	@Override
	public void initData() {
		loadTagList();
	}

	@Override
	public void initView() {
		tv_header_text.setText("");
		BaseSetContentView(R.layout.activity_dpgl_paixu);
		iv_share_tv.setVisibility(View.VISIBLE);
		iv_share_tv.setText("完成");
		tagListView = (DragSortListView) findViewById(R.id.biaoqian_lv);
		tagListView.setDropListener(dropListener);
		tagListView.setRemoveListener(removeListener);
	}

	@Override
	public void setListener() {
		iv_share_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Null when the tag list never loaded; in that case tag.list is never set and no
				// request is sent.
				List<GetTag.TagTemp> tags = tagAdapter == null ? null : tagAdapter.tags;
				RequestGetTag tag = new RequestGetTag();
				List<RequestGetTag.RequestTagTemp> list = new ArrayList<>();
				if (tags != null && tags.size() > 0) {
					for (GetTag.TagTemp temp : tags) {
						// Copies the four request fields in the adapter's current order, which is
						// the order the server receives.
						RequestGetTag.RequestTagTemp requestTemp = new RequestGetTag().new RequestTagTemp();
						requestTemp.lableid = temp.lableid;
						requestTemp.lablename = temp.lablename;
						requestTemp.isdefault = temp.isdefault;
						requestTemp.flag = temp.flag;
						list.add(requestTemp);
					}
					tag.list = list;
				}
				// An empty list means nothing is saved and the screen stays open.
				if (tag.list != null && tag.list.size() > 0) {
					String jsonStr;
					Gson json = new Gson();
					jsonStr = json.toJson(tag);
					saveTagOrder(jsonStr);
				}

			}
		});
	}
}
