/*
 * Product detail screen that shows an image and product text taken from the launching Intent's
 * extras and closes on any touch that reaches the activity. initView inflates the layout through
 * BaseSetContentView, builds the cached image options and looks up the views, and initData then
 * fills them, so initData depends on initView having run first.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShower extends BaseActivity {
    DisplayImageOptions options;
    private ImageView imageView;
    private TextView productNameView, barCodeView, priceView, shopNameView;

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String tempView = intent.getStringExtra("imageurl");
        String productName = intent.getStringExtra("productname");
        String barCode = intent.getStringExtra("barcode");
        String price = intent.getStringExtra("productprice");
        String shopName = intent.getStringExtra("shopname");
        ImageLoader.getInstance().displayImage(tempView, imageView, options);
        productNameView.setText(productName);
        // An empty or missing barcode hides its row rather than showing the bare prefix.
        if (!TextUtils.isEmpty(barCode)) {
            barCodeView.setVisibility(View.VISIBLE);
            barCodeView.setText("商品条码:" + barCode);
        } else {
            barCodeView.setVisibility(View.GONE);
        }

        priceView.setText("￥" + MoneyFormat.formatCentsText(price));
        shopNameView.setText(shopName);
    }

    @Override
    public void initView() {
        BaseSetContentView(R.layout.imageshower);
        tv_header_text.setText("商品详情");
        // Images are cached in memory and on disk, so reopening the same URL can skip the
        // download.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)

                .cacheOnDisk(true)
                .build();
        imageView = (ImageView) findViewById(R.id.ImageView1);
        productNameView = (TextView) findViewById(R.id.product_name);
        barCodeView = (TextView) findViewById(R.id.bar_code);
        priceView = (TextView) findViewById(R.id.price_product);
        shopNameView = (TextView) findViewById(R.id.name_shop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view arrive here, and each one finishes the activity and
        // is reported as handled.
        finish();
        return true;
    }
}
