/*
 * Screen that inflates activity_hdjs and gives its sytg and dpcx_tv views separate click
 * listeners, each built with this activity.
 */
package com.telnezo.delivery.activity;

import com.telnezo.deliver.R;

public class Dphdjs extends BaseActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        BaseSetContentView(R.layout.activity_hdjs);
        this.tv_header_text.setText("");
        findViewById(R.id.sytg).setOnClickListener(new DphdjsHomePromotionClickListener(this));
        findViewById(R.id.dpcx_tv).setOnClickListener(new DphdjsProductPromotionClickListener(this));
    }

    @Override
    public void setListener() {
    }
}
