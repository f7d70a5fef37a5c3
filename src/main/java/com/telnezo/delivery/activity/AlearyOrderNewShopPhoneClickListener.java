/*
 * Dials the phone number of the first shopping list entry's shop through PhoneUtil. If the order's
 * cart holds several entries, only the first shop is called.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.PhoneUtil;

class AlearyOrderNewShopPhoneClickListener implements View.OnClickListener {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewShopPhoneClickListener(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Call the shop
      PhoneUtil.dial(activity, ((Shoppinglist) AlearyOrderDetailActivityNew.currentOrder.getCart().getShoppinglist().get(0)).shopphone);
   }
}
