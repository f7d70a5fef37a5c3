// Working replacement of the photo-crop library's crop parameters, obfuscated (a.a.a.a.e) as SelectGoodsPhotoActivity uses it: b = output uri, j = awaiting a result.
package a.a.a.a;

import android.net.Uri;

public class e {
	final int aspectX, aspectY, outputX, outputY;
	public Uri b;
	public boolean j;

	public e(int aspectX, int aspectY, int outputX, int outputY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputX = outputX;
		this.outputY = outputY;
	}
}
