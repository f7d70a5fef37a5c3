/*
 * Opens the gallery to pick an image for the real-name form, building the intent from the
 * activity's shared crop parameters, then closes the photo popup.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

import image.crop.helper.util.ImageIntentHelper;

class RealNamePickPhotoClickListener implements View.OnClickListener {
    final RealNameAuthenticationActivity activity;

    RealNamePickPhotoClickListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        // Marks a result as pending before the picker starts, and prepares the output URI before
        // the intent is built from the same parameters.
        activity.mCropParams.awaitingResult = true;
        ImageIntentHelper.prepareOutputUri(activity.mCropParams.outputUri);
        Intent localIntent = ImageIntentHelper.buildGalleryIntent(activity.mCropParams);
        activity.startActivityForResult(localIntent, ImageIntentHelper.REQUEST_GALLERY);
        if ((activity.mPopupWindow != null) && (activity.mPopupWindow.isShowing())) {
            activity.mPopupWindow.dismiss();
        }
    }
}
