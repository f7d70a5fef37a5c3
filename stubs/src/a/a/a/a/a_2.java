// Working replacement of the photo-crop library's base activity, obfuscated (a.a.a.a.a, named a_2 by the decompiler) as SelectGoodsPhotoActivity extends it.
package a.a.a.a;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import image.crop.helper.util.ImageIntentHelper;

public abstract class a_2 extends FragmentActivity {
	public abstract e getCropParams();

	public abstract void onCropCancel();

	public abstract void onPhotoCropped(Uri uri);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getCropParams().b == null) {
			getCropParams().b = ImageIntentHelper.newOutputUri(this);
		}
	}

	/** Crops the camera (128) / gallery (127) result and hands it to onPhotoCropped, or calls onCropCancel. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		e p = getCropParams();
		if ((requestCode == ImageIntentHelper.REQUEST_GALLERY || requestCode == ImageIntentHelper.REQUEST_CAMERA) && p.j) {
			p.j = false;
			if (ImageIntentHelper.cropResult(this, requestCode, resultCode, data, p.b, p.aspectX, p.aspectY, p.outputX, p.outputY)) {
				onPhotoCropped(p.b);
			} else {
				onCropCancel();
			}
		}
	}
}
