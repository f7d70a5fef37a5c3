/*
 * Dialog button handler that starts a call intent for a fixed tel: number from the home page, then
 * dismisses the dialog.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class HomePageCallServiceListener implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity homepageactivity;

    HomePageCallServiceListener(HomePageActivity homepageactivity) {
        this.homepageactivity = homepageactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The action string is Intent.ACTION_CALL, which places the call directly instead of
        // opening the dialer, so the platform requires the CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder()).append("tel:").append("4000000000").toString()));
        homepageactivity.startActivity(intent);
        dialoginterface.dismiss();
    }
}
