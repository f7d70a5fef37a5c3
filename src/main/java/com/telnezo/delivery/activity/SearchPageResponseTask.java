/*
 * Applies one page of tag-goods search results on the UI thread to the activity held by a
 * TagAndRedSearchTagGoodsCallback. The body is read as a JSONObject for succ and result.code, then
 * through Gson into activity.tagResult. From these it shows the empty view, shows a no-more-data
 * toast, or replaces or extends the grid's items. activity.pageIndex is read by the first-page and
 * end-of-list checks, and it advances by one after each applied page.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.google.gson.Gson;
import com.telnezo.delivery.activity.adapter.GoodsListAdapter;
import com.telnezo.delivery.util.ToastUtil;
import com.telnezo.delivery.model.GoodsTag;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SearchPageResponseTask implements Runnable {

    final TagAndRedSearchTagGoodsCallback callback;
    final ResponseInfo info;

    SearchPageResponseTask(TagAndRedSearchTagGoodsCallback callback, ResponseInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            String response = (String) info.result;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                // If the body is not JSON, jsonObject stays null and the next line throws into the
                // outer catch, which only prints the trace; a body without a result object ends
                // the same way.
                e.printStackTrace();
            }
            int codecount =jsonObject.optJSONObject("result").optInt("code");

            if (jsonObject.optInt("succ") == 0) {
                // Code 0 means an empty result only on the first page; later pages with code 0 go
                // through the Gson branch below.
                if(codecount == 0&&callback.activity.pageIndex==1){
                    callback.activity.emptyView.setVisibility(View.VISIBLE);
                    callback.activity.refreshLayout.setVisibility(View.GONE);
                    callback.activity.nextLayout.setVisibility(View.GONE);
                    callback.activity.searchCodeView.setVisibility(View.VISIBLE);
                }else {
                    Gson gson = new Gson();
                    callback.activity.tagResult = gson.fromJson(response, GoodsTag.class);
                    // Example: with pageIndex 2 and a missing result or empty productlist, the
                    // spinner stops, 无更多数据 ("no more data") is toasted and pageIndex stays at 2.
                    if ((callback.activity.pageIndex > 1) && (callback.activity.tagResult.getResult() == null || callback.activity.tagResult.getResult().getProductlist().size() == 0)) {
                        callback.activity.refreshLayout.onRefreshComplete();
                        ToastUtil.show("无更多数据");
                    } else {
                        callback.activity.emptyView.setVisibility(View.GONE);
                        callback.activity.refreshLayout.setVisibility(View.VISIBLE);
                        if ("0".equals(callback.activity.tagResult.getSucc())) {
                            callback.activity.searchCodeView.setVisibility(View.VISIBLE);

                            if (callback.page == 1) {
                                // A first page hides the bottom bar that is shown while items are
                                // selected.
                                callback.activity.nextLayout.setVisibility(View.GONE);
                                if (callback.activity.productAdapter == null) {
                                    callback.activity.productAdapter = new GoodsListAdapter(callback.activity, callback.activity.tagResult.getResult().getProductlist());
                                    callback.activity.productGrid.setAdapter(callback.activity.productAdapter);
                                } else {
                                    // The old list is emptied and the field is then pointed at the
                                    // new list, so the grid shows only this page.
                                    callback.activity.productAdapter.items.clear();
                                    callback.activity.productAdapter.items =  callback.activity.tagResult.getResult().getProductlist();
                                    callback.activity.productAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Appending relies on the adapter created by an earlier first-page
                                // response.
                                callback.activity.productAdapter.addItems(callback.activity.tagResult.getResult().getProductlist());
                                callback.activity.productAdapter.notifyDataSetChanged();
                            }
                            callback.activity.pageIndex += 1;
                        }
                        callback.activity.refreshLayout.onRefreshComplete();
                    }
                }
            } else {
                String msg = jsonObject.optString("msg");
                callback.activity.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
