// Working replacement of the photo-crop library's base activity: crops the camera (128) / gallery (127) result and hands it to onPhotoCropped or onCropCancel.
package photocrop.library.core.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import image.crop.helper.util.ImageIntentHelper;

/**
 * An awaited camera or gallery result is cropped into a cache file set on create, then
 * onPhotoCropped or onCropCancel runs.
 */
public abstract class CropBaseActivity extends FragmentActivity {
	public abstract CropParams getCropParams();

	public abstract void onPhotoCropped(Uri uri);

	public abstract void onCropCancel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CropParams p = getCropParams();
		if (p.output == null) {
			p.output = p.outputUri = ImageIntentHelper.newOutputUri(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CropParams p = getCropParams();
		if ((requestCode == ImageIntentHelper.REQUEST_GALLERY || requestCode == ImageIntentHelper.REQUEST_CAMERA) && p.awaitingResult) {
			p.awaitingResult = false;
			if (ImageIntentHelper.cropResult(this, requestCode, resultCode, data, p.output, p.aspectX, p.aspectY, p.outputX, p.outputY)) {
				onPhotoCropped(p.output);
			} else {
				onCropCancel();
			}
		}
	}
}
