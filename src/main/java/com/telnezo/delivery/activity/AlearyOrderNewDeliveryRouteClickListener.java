/*
 * Opens RouteActivity for the delivery leg, taken from the activity's static currentOrder. The end
 * point is the GPS position of the delivery address. The start point is the GPS position of the
 * first shopping list entry's shop.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.model.Shoppinglist;

class AlearyOrderNewDeliveryRouteClickListener implements View.OnClickListener {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewDeliveryRouteClickListener(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Route from the shop to the delivery address
      Intent intent = new Intent(activity, RouteActivity.class);
      intent.putExtra("endLat", AlearyOrderDetailActivityNew.currentOrder.getAddress().getGps().getLatitude());
      intent.putExtra("endLong", AlearyOrderDetailActivityNew.currentOrder.getAddress().getGps().getLongitude());
      // Only the first shopping list entry supplies the start point; an empty list makes get(0)
      // throw before the activity is started.
      intent.putExtra("starLat", ((Shoppinglist) AlearyOrderDetailActivityNew.currentOrder.cart.getShoppinglist().get(0)).gps.getLatitude());
      intent.putExtra("starLong", ((Shoppinglist) AlearyOrderDetailActivityNew.currentOrder.cart.getShoppinglist().get(0)).gps.getLongitude());
      activity.startActivity(intent);
   }
}
