/*
 * When the dialog it is attached to is cancelled, finishes the application's current activity, if
 * there is one, and suppresses its exit animation.
 */
package com.telnezo.delivery.customView;

import android.content.DialogInterface;

import com.telnezo.delivery.application.DeliveryApplication;

/**
 * 进行取消时finish当前activity
 */
class CancelFinishListener implements
        DialogInterface.OnCancelListener {
    /**
     * 进行取消时finish当前activity
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (DeliveryApplication.getInstance().getCurrentActivity() != null) {
            // overridePendingTransition(0, 0) comes right after finish() so the finishing activity
            // closes without a transition animation.
            DeliveryApplication.getInstance()
                    .getCurrentActivity().finish();
            DeliveryApplication.getInstance()
                    .getCurrentActivity()
                    .overridePendingTransition(0, 0);
        }
    }
}
