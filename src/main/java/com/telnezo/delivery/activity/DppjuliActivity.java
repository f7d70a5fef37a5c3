/*
 * Shows an editable distance for the delivery fee, prefilled from the "juli" intent extra, and
 * turns the header's right-hand text view into a "完成" button whose click goes to a listener given
 * this activity.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnezo.deliver.R;

public class DppjuliActivity extends BaseActivity {
    EditText distanceEdit;

    @Override
    public void initData() {
        // Works only after initView, because distanceEdit is assigned there; a missing or empty
        // extra leaves the field unchanged.
        String juStr = getIntent().getStringExtra("juli");
        if (!TextUtils.isEmpty(juStr))
            this.distanceEdit.setText(juStr);
    }

    @Override
    public void initView() {
        tv_header_text.setText("提供配送费距离");
        BaseSetContentView(R.layout.activity_juli);
        this.iv_share_tv.setVisibility(View.VISIBLE);
        this.iv_share_tv.setText("完成");
        this.distanceEdit = ((EditText) findViewById(R.id.juli_tv));
    }

    @Override
    public void setListener() {
        this.iv_share_tv.setOnClickListener(new DppjuliSubmitDistanceClickListener(this));
    }


}
