/*
 * On click, sets selectTag to 0 on every adapter item, hides the bottom bar that is shown while
 * any item is selected, and redraws the grid.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class TagAndRedClearSelectionClickListener implements View.OnClickListener {

    final TagAndRedSelectGoodsActivity activity;

    TagAndRedClearSelectionClickListener(TagAndRedSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nextLayout.setVisibility(View.GONE);
        for (int i = 0; i < activity.productAdapter.items.size(); i++) {
            activity.productAdapter.items.get(i).setSelectTag(0);
        }
        activity.productAdapter.notifyDataSetChanged();
    }
}
