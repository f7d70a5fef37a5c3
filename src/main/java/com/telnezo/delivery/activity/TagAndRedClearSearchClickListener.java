/*
 * Empties the activity's search box when the clear control is clicked; it does not call a search
 * itself.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class TagAndRedClearSearchClickListener implements View.OnClickListener {

    final TagAndRedSelectGoodsActivity activity;

    TagAndRedClearSearchClickListener(TagAndRedSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
