package com.telnezo.delivery.activity.adapter;

import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.activity.GoodsCountZeroActivity;
import com.telnezo.delivery.activity.SearchGoodsActivity;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;
import com.telnezo.delivery.util.ToastUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OnShelfCallback extends RequestCallBack<String> {
	final com.telnezo.delivery.activity.adapter.ProductAdapter2 adapter;
	private final int position;

	OnShelfCallback(com.telnezo.delivery.activity.adapter.ProductAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtil.showShortToast("操作失败，请检查网络连接或稍后再试");

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		JSONObject resultObject = null;
		try {
			resultObject = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String status = resultObject.optString("succ");
		String msg = resultObject.optString("msg");

		if ("0".equals(status)) {
			JSONObject content = resultObject.optJSONObject("result");
			String opsMessage = content.optString("code");
			if ("1".equals(opsMessage)) {/* 上架成功 */
				PrefsUtil.putPref(adapter.context, "totalcount", adapter.totalCount + 1);
				ToastUtil.showShortToast("上架成功");
				PrefsUtil.putPref(adapter.context, "totalcount", adapter.totalCount + 1);
				if (adapter.context instanceof SearchGoodsActivity) {
					adapter.products.get(position)
							.setSalestate("0");
					adapter.notifyDataSetChanged();
				} else if (adapter.context instanceof GoodsActivity) {
					/**
					 * 重新加载上架和下架商品列表
					 */
					GoodsActivity act = (GoodsActivity)adapter.context;
					act.onSaleFragment.loadProducts();
					act.offSaleFragment.refresh();
				} else if (adapter.context instanceof GoodsCountZeroActivity) {
					((GoodsCountZeroActivity) adapter.context).refreshData();
				}
				GoodsOnSaleFragment.fetchCategories();
			} else if ("0".equals(opsMessage)) {
				ToastUtil.showShortToast(msg);
			}
		} else {/* 上架失败 */
			ToastUtil.showShortToast(msg);
		}
	}
}
