package com.telnezo.delivery.activity.adapter;

import com.telnezo.delivery.activity.CategoryTwoGoodsActivity;
import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OffShelfCallback extends RequestCallBack<String> {
    final ProductAdapter productAdapter;

    OffShelfCallback(ProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShortToast("操作失败，请检查网络连接或稍后再试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        JSONObject object = null;
        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String succ = object.optString("succ");
        String msg = object.optString("msg");
        if ("0".equals(succ)) {
            JSONObject resultObject = object.optJSONObject("result");
            String code = resultObject.optString("code");
            if ("1".equals(code)) {
                // 下架成功,更新已上架数量并刷新UI
                PrefsUtil.putPref(productAdapter.context, "totalcount", productAdapter.totalCount - 1);
                ToastUtil.showShortToast("下架成功");
                if (productAdapter.context instanceof GoodsActivity) {
                    GoodsActivity goodsActivity = (GoodsActivity) productAdapter.context;
                    goodsActivity.onSaleFragment.loadProducts();
                    goodsActivity.offSaleFragment.reload();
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
}
