/*
 * Receives the HTTP response of an off-shelf request and updates the screen that started it. Each
 * constructor sets one adapter field and leaves the other null, and onSuccess picks a handler by
 * which one is set. Both handlers parse the body as JSON and treat success as succ "0" together
 * with result.code "1". On success they store the shelf count minus one in preferences, refresh
 * the host activity and re-fetch categories. A server rejection shows the returned msg, and a
 * network failure shows a fixed toast.
 */
package com.telnezo.delivery.activity.adapter;

import com.telnezo.delivery.activity.CategoryTwoGoodsActivity;
import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.telnezo.delivery.activity.CategoryThreeGoodsActivity;
import com.telnezo.delivery.activity.GoodsCountZeroActivity;
import com.telnezo.delivery.activity.SearchGoodsActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OffShelfCallback extends RequestCallBack<String> {
    final ProductAdapter productAdapter;
    final ProductAdapter2 adapter;
    private final int position;

    OffShelfCallback(ProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
        this.adapter = null;
        // -1 marks that no row is edited on this path; the host screens reload their lists
        // instead.
        this.position = -1;
    }

    OffShelfCallback(ProductAdapter2 adapter, int position) {
        this.productAdapter = null;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShortToast("操作失败，请检查网络连接或稍后再试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Dispatch checks adapter because only the ProductAdapter2 constructor sets it non-null.
        if (adapter != null) {
            onSuccessAdapter2(responseInfo);
        } else {
            onSuccessAdapter(responseInfo);
        }
    }

    private void onSuccessAdapter(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        JSONObject object = null;
        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON is only logged, so the user gets no toast and the
            // stored count is unchanged.
            return;
        }
        String succ = object.optString("succ");
        String msg = object.optString("msg");
        // Success takes two levels: succ "0" at the top, then code "1" inside result. A code of
        // "0" shows the server msg, and any other code gives no feedback.
        if ("0".equals(succ)) {
            JSONObject resultObject = object.optJSONObject("result");
            String code = resultObject.optString("code");
            if ("1".equals(code)) {
                // 下架成功,更新已上架数量并刷新UI
                PrefsUtil.putPref(productAdapter.context, "totalcount", productAdapter.totalCount - 1);
                ToastUtil.showShortToast("下架成功");
                // Only these two hosts are reloaded here; any other host only gets the category
                // re-fetch below.
                if (productAdapter.context instanceof GoodsActivity) {
                    GoodsActivity goodsActivity = (GoodsActivity) productAdapter.context;
                    goodsActivity.onSaleFragment.loadProducts();
                    goodsActivity.offSaleFragment.resetAndLoad();
                } else if (productAdapter.context instanceof CategoryTwoGoodsActivity) {
                    CategoryTwoGoodsActivity categoryTwoGoodsActivity = (CategoryTwoGoodsActivity) productAdapter.context;
                    categoryTwoGoodsActivity.loadCategoryData();
                }
                GoodsOnSaleFragment.fetchCategories();
            } else if ("0".equals(code)) {
                ToastUtil.showShortToast(msg);
            }
        } else {
            ToastUtil.showShortToast(msg);
        }
    }

    private void onSuccessAdapter2(ResponseInfo<String> arg0) {
        String result = arg0.result;
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String status = resultObject.optString("succ");
        String msg = resultObject.optString("msg");

        if ("0".equals(status)) {
            JSONObject content = resultObject.optJSONObject("result");
            String opsMessage = content.optString("code");
            if ("1".equals(opsMessage)) {/* 下架成功 */
                ToastUtil.showShortToast("下架成功");
                // Same decrement as the ProductAdapter path, using ProductAdapter2's own
                // totalCount.
                PrefsUtil.putPref(adapter.context, "totalcount", adapter.totalCount - 1);
                // In search results the product stays listed, so only its salestate is set to "1"
                // and the list is redrawn.
                if (adapter.context instanceof SearchGoodsActivity) {
                    adapter.products.get(position)
                            .setSalestate("1");
                    adapter.notifyDataSetChanged();
                } else if (adapter.context instanceof GoodsActivity) {
                    /**
                     * 将此项商品从上架移到下架 再重新获取分类信息
                     */
                    adapter.products.remove(adapter.products.get(position));
                    GoodsActivity act = (GoodsActivity)adapter.context;
                    act.onSaleFragment.loadProducts();
                    act.offSaleFragment.resetAndLoad();
                } else if (adapter.context instanceof CategoryThreeGoodsActivity) {
                    ((CategoryThreeGoodsActivity) adapter.context).reloadFirstPage();
                } else if (adapter.context instanceof GoodsCountZeroActivity) {
                    ((GoodsCountZeroActivity) adapter.context).refreshData();
                }
                // Categories are re-fetched for every host, after the host-specific refresh.
                GoodsOnSaleFragment.fetchCategories();
            } else if ("0".equals(opsMessage)) {
                ToastUtil.showShortToast(msg);
            }
        } else {
            ToastUtil.showShortToast(msg);
        }
    }
}
