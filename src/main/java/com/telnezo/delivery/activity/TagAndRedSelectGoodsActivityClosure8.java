package com.telnezo.delivery.activity;

import android.view.View;

class TagAndRedSelectGoodsActivityClosure8 implements View.OnClickListener {

    final TagAndRedSelectGoodsActivity activity;

    TagAndRedSelectGoodsActivityClosure8(TagAndRedSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
