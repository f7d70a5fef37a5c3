/*
 * Parses one goods-list page response into the activity's listResult and updates the screen from
 * it, either showing the empty view, toasting that there is no more data, or filling or extending
 * the grid adapter. The activity and the requested page number come from the callback passed in,
 * and the task reads and writes the activity's fields directly, so it should run on the UI thread.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.google.gson.Gson;
import com.telnezo.delivery.activity.adapter.GoodsListAdapter;
import com.telnezo.delivery.model.GoodsTag;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.http.ResponseInfo;

class TagAndRedGoodsListResponseTask implements Runnable {
	final TagAndRedGoodsListCallback closure;
	final ResponseInfo info;

	TagAndRedGoodsListResponseTask(TagAndRedGoodsListCallback closure, ResponseInfo info) {
		this.closure = closure;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			// The cast assumes the response body is a string; any parse or cast failure falls
			// through to the catch below and leaves the views as they were.
			String tagResult2 = (String) this.info.result;
			Gson classType = new Gson();
			TagAndRedSelectGoodsActivity activity = closure.activity;
			activity.listResult = classType.fromJson(tagResult2, GoodsTag.class);
			// The empty test uses the activity's pageIndex, not the requested page: an empty first
			// page swaps the list for the empty view, while an empty later page only ends the
			// refresh.
			if (activity.pageIndex == 1 && (activity.listResult.getResult() == null || activity.listResult.getResult().getList().size() == 0)) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
				activity.nextLayout.setVisibility(View.GONE);
			} else if (activity.pageIndex > 1 && (activity.listResult.getResult() == null || activity.listResult.getResult().getList().size() == 0)) {
				activity.refreshLayout.onRefreshComplete();
				ToastUtil.show("无更多数据");
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				if ("0".equals(activity.listResult.getSucc())) {
					// Page 1 replaces the adapter's list and any later page appends to it, so a
					// pull-down reset starts the grid over.
					if (closure.page == 1) {
						// 第一页 adapter 重新保存
						if (activity.productAdapter == null) {
							activity.productAdapter = new GoodsListAdapter(activity, activity.listResult.getResult().getList());
							activity.productGrid.setAdapter(activity.productAdapter);
						} else {
							activity.productAdapter.list.clear();
							activity.productAdapter.list = activity.listResult.getResult().getList();
							activity.productAdapter.notifyDataSetChanged();
						}
					} else {
						activity.productAdapter.addList(activity.listResult.getResult().getList());
						activity.productAdapter.notifyDataSetChanged();
					}
					// Advances only on a "0" success, e.g. a good first page moves pageIndex from
					// 1 to 2, so the next pull-up asks for page 2.
					activity.pageIndex++;
				} else {
					activity.showToast(activity.listResult.getMsg());
				}
				activity.refreshLayout.onRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
