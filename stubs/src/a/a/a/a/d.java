// Working replacement of the photo-crop library's intent helper, obfuscated (a.a.a.a.d) as SelectGoodsPhotoActivity calls it; hands on to ImageIntentHelper.
package a.a.a.a;

import android.content.Intent;
import android.net.Uri;

import image.crop.helper.util.ImageIntentHelper;

public class d {
	/** Camera intent writing to the output uri. */
	public static Intent c(Uri output) {
		return ImageIntentHelper.buildCaptureIntent(output);
	}

	/** Prepares the output uri. */
	public static void b(Uri output) {
		ImageIntentHelper.prepareOutputUri(output);
	}

	/** Gallery intent. */
	public static Intent b(e params) {
		return ImageIntentHelper.buildGalleryIntent(null);
	}
}
