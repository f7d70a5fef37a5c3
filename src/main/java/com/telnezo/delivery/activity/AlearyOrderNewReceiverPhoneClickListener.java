/*
 * Dials the mobile number of the current order's delivery address through PhoneUtil, reading the
 * order from the activity's static currentOrder.
 */
package com.telnezo.delivery.activity;

import android.view.View;

import com.telnezo.delivery.util.PhoneUtil;

class AlearyOrderNewReceiverPhoneClickListener implements View.OnClickListener {
   final AlearyOrderDetailActivityNew activity;

   AlearyOrderNewReceiverPhoneClickListener(AlearyOrderDetailActivityNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Call the delivery address contact
      PhoneUtil.dial(activity, AlearyOrderDetailActivityNew.currentOrder.getAddress().getMobile());
   }
}
