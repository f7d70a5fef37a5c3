/*
 * Opens RouteActivity for the pending order's delivery leg. The end point is the GPS of the
 * order's delivery address, and the start point is the first shop in the order's cart.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.model.Shoppinglist;

class HomePageDeliveryRouteClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageDeliveryRouteClickListener(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, com.telnezo.delivery.activity.RouteActivity.class);
        intent.putExtra("endLat", activity.notifyOrder.address.getGps().getLatitude());
        intent.putExtra("endLong", activity.notifyOrder.address.getGps().getLongitude());
        // notifyOrder must be set and its shopping list must hold at least one shop, because
        // get(0) on an empty list throws IndexOutOfBoundsException. The extra keys starLat and
        // starLong are used as they are spelled.
        intent.putExtra("starLat", ((Shoppinglist) activity.notifyOrder.cart.getShoppinglist().get(0)).gps.getLatitude());
        intent.putExtra("starLong", ((Shoppinglist) activity.notifyOrder.cart.getShoppinglist().get(0)).gps.getLongitude());
        activity.startActivity(intent);
    }
}
