// Working replacement of the photo-crop library's CropParams: crop aspect, output size, the output uri and the awaiting flag, as the app uses them.
package photocrop.library.core.base;

import android.net.Uri;

public class CropParams {
	public final int aspectX, aspectY, outputX, outputY;
	/** The cropped picture (output and outputUri are the same file; set when the activity is created). */
	public Uri output, outputUri;
	public boolean awaitingResult;

	public CropParams(int aspectX, int aspectY, int outputX, int outputY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputX = outputX;
		this.outputY = outputY;
	}
}
