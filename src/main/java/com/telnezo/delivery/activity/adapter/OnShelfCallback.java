package com.telnezo.delivery.activity.adapter;

import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OnShelfCallback extends RequestCallBack<String> {
    final ProductAdapter productAdapter;

    OnShelfCallback(ProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShortToast("操作失败，请检查网络连接或稍后再试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultStr = responseInfo.result;
        JSONObject object = null;
        try {
            object = new JSONObject(resultStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String succ = object.optString("succ");
        String msg = object.optString("msg");
        if ("0".equals(succ)) {
            JSONObject result = object.optJSONObject("result");
            String code = result.optString("code");
            if ("1".equals(code)) {
                PrefsUtil.putPref(productAdapter.context, "totalcount", productAdapter.totalCount + 1);
                ToastUtil.showShortToast("上架成功");
                // 刷新UI
                if (productAdapter.context instanceof GoodsActivity) {
                    GoodsActivity goodsActivity = (GoodsActivity) productAdapter.context;
                    goodsActivity.onSaleFragment.loadProducts();
                    goodsActivity.offSaleFragment.reload();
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
