/*
 * Handles the take-photo choice of the real-name form: closes the popup, then either warns that
 * camera access is off or starts the camera, writing to the shared crop output URI.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.view.View;

import image.crop.helper.util.ImageIntentHelper;
import com.telnezo.delivery.customView.CameraForbidDialog;

class RealNameTakePhotoClickListener implements View.OnClickListener {
    final RealNameAuthenticationActivity activity;

    RealNameTakePhotoClickListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        if ((activity.mPopupWindow != null) && (activity.mPopupWindow.isShowing())) {
            activity.mPopupWindow.dismiss();
        }
        // When the activity reports the camera unusable, only a dialog asking the user to allow
        // camera use in system settings is shown, and no capture starts.
        if (!activity.isCameraCanUse()) {
            CameraForbidDialog  localCameraForbidDialog = new CameraForbidDialog(activity);
            localCameraForbidDialog.setMessage("请在系统设置中打开“相机”允许“示例应用”使用您的摄像头功能");
            localCameraForbidDialog.show();
        } else {
            activity.mCropParams.awaitingResult = true;
            Intent localIntent = ImageIntentHelper.buildCaptureIntent(activity.mCropParams.outputUri);
            activity.startActivityForResult(localIntent, ImageIntentHelper.REQUEST_CAMERA);
        }
    }
}
