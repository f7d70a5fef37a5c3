/*
 * Sets up a delivery-time screen: initView inflates the layout and looks up two buttons, and
 * setListener gives each one a click listener built around this activity.
 */
package com.telnezo.delivery.activity;

import android.widget.Button;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.TimeRangePickerPopup;

public class Dpglpssj extends BaseActivity {
    Button deliveryTimeButton;
    TimeRangePickerPopup timePopup;
    Button specifiedTimeButton;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        BaseSetContentView(R.layout.activity_zdpssj_new);
        tv_header_text.setText("指定配送时间");
        specifiedTimeButton = (Button) findViewById(R.id.xdsj_btn);
        deliveryTimeButton = (Button) findViewById(R.id.xdsj_pssj);
    }

    @Override
    public void setListener() {
        // Needs initView to have run first, since both buttons are null until then.
        specifiedTimeButton.setOnClickListener(new DpglpssjSpecifiedTimeClickListener(this));
        deliveryTimeButton.setOnClickListener(new DpglpssjDeliveryTimeClickListener(this));
    }

}
