/*
 * On any dismissal of the dialog it is attached to, finishes the application's current activity,
 * if there is one, with no exit animation. A callback that dismisses the dialog after a button tap
 * therefore also closes that activity.
 */
package com.telnezo.delivery.customView;

import android.content.DialogInterface;

import com.telnezo.delivery.application.DeliveryApplication;

class DismissFinishListener implements
        DialogInterface.OnDismissListener {

    /**
     * 销毁时finish当前activity
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (DeliveryApplication.getInstance().getCurrentActivity() != null) {
            DeliveryApplication.getInstance()
                    .getCurrentActivity().finish();
            DeliveryApplication.getInstance()
                    .getCurrentActivity()
                    .overridePendingTransition(0, 0);
        }
    }
}
