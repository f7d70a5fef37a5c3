/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the button index is
 * ignored.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;

class HomePageDismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity homepageactivity;

    HomePageDismissDialogListener(HomePageActivity homepageactivity) {
        this.homepageactivity = homepageactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
