/*
 * Opens RouteActivity with only endLat and endLong, taken from the GPS of the first shop in the
 * pending order's cart.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

import com.telnezo.delivery.model.Shoppinglist;

class HomePageShopRouteClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HomePageShopRouteClickListener(HomePageActivity homepageactivity) {
        activity = homepageactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, com.telnezo.delivery.activity.RouteActivity.class);
        // get(0) requires notifyOrder's cart to hold at least one shop.
        intent.putExtra("endLat", ((Shoppinglist) activity.notifyOrder.getCart().getShoppinglist().get(0)).gps.getLatitude());
        intent.putExtra("endLong", ((Shoppinglist) activity.notifyOrder.getCart().getShoppinglist().get(0)).gps.getLongitude());
        activity.startActivity(intent);
    }
}
