/*
 * Sets a promotional price for the single product passed in the intent extra product. initView
 * shows the product's image, name and original price, and pre-fills the box when the product
 * already carries a promotional price. On submit, the typed yuan amount is turned into whole cents
 * and must be positive and below the original price before DeliveryApi.setRedProduct sends it. A
 * reply that passes both JsonUtils checks finishes every activity in
 * TagAndRedSelectGoodsActivity.activityStack, posts an event and closes this screen; any other
 * reply shows the server's message.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Categorythreeproducts.RedProduct;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

/**
 * 单品促销: 商品详情, 设置或修改促销价
 */
public class GoodReddetailActivity extends BaseActivity {
	private NewOps.Product product;
	private EditText priceEdit;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_good_red_detail);
		tv_header_text.setText("单品促销");
		// The extra is required: without it product is null, and the next line throws a
		// NullPointerException.
		product = (NewOps.Product) getIntent().getSerializableExtra("product");
		ImageLoader.getInstance().displayImage(product.getPimg(), (ImageView) findViewById(R.id.red_goods_img));
		((TextView) findViewById(R.id.red_goods_name)).setText(product.getPname());
		((TextView) findViewById(R.id.red_goods_price)).setText("原价￥" + MoneyFormat.formatCents(product.getPprice()));
		priceEdit = (EditText) findViewById(R.id.red_price_edit);
		// Only a RedProduct carries a current promotional price; for a plain product the box
		// starts empty.
		if (product instanceof RedProduct) {
			priceEdit.setText(MoneyFormat.formatCents(((RedProduct) product).getRedprice()));
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.red_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRedPrice();
			}
		});
	}

	private void submitRedPrice() {
		int redprice;
		try {
			// Converts yuan to cents: "12.5" moves the point two places and gives 1250, and
			// intValue drops any further fraction, so "0.009" gives 0 and is rejected below.
			redprice = new BigDecimal(priceEdit.getText().toString().trim()).movePointRight(2).intValue();
		} catch (NumberFormatException e) {
			// Empty or non-numeric input ends up here and is treated as zero, which triggers the
			// prompt below.
			redprice = 0;
		}
		if (redprice <= 0) {
			toastShow("请输入促销价");
			return;
		}
		// pprice holds cents as a string, so both sides are compared in cents. With an original
		// price of 1000, a redprice of 1000 is rejected and 999 passes.
		if (redprice >= Integer.parseInt(product.getPprice())) {
			toastShow("促销价要低于原价");
			return;
		}
		DeliveryApi.getInstance().setRedProduct(product.getPid(), redprice,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Both the success flag and the result check must hold; anything else
						// counts as a refusal.
						if (JsonUtils.isSuccess(info.result) && JsonUtils.isResultOk(info.result)) {
							toastShow("促销设置成功");
							// 关闭选择促销商品页面, 刷新促销列表
							for (Activity activity : TagAndRedSelectGoodsActivity.activityStack) {
								activity.finish();
							}
							// The event is a blank RedProduct, so subscribers can only act on its
							// type, not on its content.
							EventBus.getDefault().post(new RedProduct());
							finish();
						} else {
							toastShow(JsonUtils.getMessage(info.result));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toastShow("设置失败，请检查网络状态或稍后再试");
					}
				});
	}
}
