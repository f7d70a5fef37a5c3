/*
 * Handles taps on the goods grid in one of two ways, chosen by the static
 * TagAndRedSelectGoodsActivity.mode. In mode 1 a tap opens GoodReddetailActivity with the tapped
 * product as a Serializable extra, unless that product's isset is "1". In mode 0 a tap toggles the
 * product's selectTag, and the bottom bar is shown exactly while at least one item is selected.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnezo.delivery.customView.SetPromoTipDialog;
import com.telnezo.delivery.util.ToastUtil;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.model.NewOps;

class TagAndRedGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final TagAndRedSelectGoodsActivity activity;

    TagAndRedGoodsItemClickListener(TagAndRedSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last adapter item are ignored; with 10 items, position 10 does
        // nothing.
        if(position<=activity.productAdapter.items.size() - 1){

            if (TagAndRedSelectGoodsActivity.mode == 1){
                NewOps.Product product = activity.productAdapter.items.get(position);
                if ("1".equals(product.getIsset())){
                    ToastUtil.show("该商品已经设置了单品促销");
                }else{
                    Intent intent = new Intent(activity, GoodReddetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", product);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }else if (TagAndRedSelectGoodsActivity.mode == 0){
                // The tip dialog appears at most once while the preference keeps its stored value.
                // isexist defaults to "0", so the first tap on a product whose isexist is "1"
                // shows the dialog and stores "1". This happens whether the tap selects or
                // deselects the item.
                String isexist=(String) PrefsUtil.getPref(activity, "isexist", "0");
                if ("1".equals(activity.productAdapter.items.get(position).getIsexist()) && "0".equals(isexist)){
                    final SetPromoTipDialog dialog = new SetPromoTipDialog(activity);
                    PrefsUtil.putPref(activity, "isexist", "1");
                    dialog.show();
                }

                if (activity.productAdapter.items.get(position).getSelectTag() == 1){
                    activity.productAdapter.items.get(position).setSelectTag(0);
                }else {
                    activity.productAdapter.items.get(position).setSelectTag(1);
                }

                activity.productAdapter.notifyDataSetChanged();

                // Returns on the first selected item found; deselecting the only selected product
                // finds none and hides the bar.
                for (int i = 0; i <activity.productAdapter.items.size() ; i++) {
                    if (1 == activity.productAdapter.items.get(i).getSelectTag()){
                        activity.nextLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                activity.nextLayout.setVisibility(View.GONE);
            }
        }
    }
}
