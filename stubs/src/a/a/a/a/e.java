// Working replacement of the photo-crop library's crop parameters, obfuscated (a.a.a.a.e) as SelectGoodsPhotoActivity uses it: b = output uri, j = awaiting a result.
package a.a.a.a;

import android.net.Uri;

import photocrop.library.core.base.CropParams;

public class e extends CropParams {
	public Uri b;
	public boolean j;

	public e(int aspectX, int aspectY, int outputX, int outputY) {
		super(aspectX, aspectY, outputX, outputY);
	}
}
