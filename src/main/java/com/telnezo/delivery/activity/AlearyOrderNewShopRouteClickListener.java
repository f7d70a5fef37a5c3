/*
 * Opens RouteActivity with only an end point: the GPS position of the first shopping list entry's
 * shop in the activity's static currentOrder.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.model.Shoppinglist;

class AlearyOrderNewShopRouteClickListener implements View.OnClickListener {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewShopRouteClickListener(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Route to the shop of the first shopping list entry
      Intent intent = new Intent(activity, RouteActivity.class);
      intent.putExtra("endLat", ((Shoppinglist) AlearyOrderDetailActivityNew.currentOrder.getCart().getShoppinglist().get(0)).gps.getLatitude());
      intent.putExtra("endLong", ((Shoppinglist) AlearyOrderDetailActivityNew.currentOrder.getCart().getShoppinglist().get(0)).gps.getLongitude());
      activity.startActivity(intent);
   }
}
