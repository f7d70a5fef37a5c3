// Working replacement of the photo-crop library's intent helper: builds the camera and gallery intents and cuts the picture they return to the crop size asked.
package image.crop.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import photocrop.library.core.base.CropParams;

public class ImageIntentHelper {
	/** Request codes the app uses: pick from the gallery, take with the camera. */
	public static final int REQUEST_GALLERY = 127, REQUEST_CAMERA = 128;

	/** The camera writes the photo to the output uri. */
	public static Intent buildCaptureIntent(Uri output) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
	}

	/** The gallery answers with the picked image's uri as the result's data. */
	public static Intent buildGalleryIntent(CropParams params) {
		return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
	}

	/** Removes a previous picture at the output and makes its folder. */
	public static void prepareOutputUri(Uri output) {
		File file = new File(output.getPath());
		file.delete();
		file.getParentFile().mkdirs();
	}

	/** A new file in the app's cache for the cropped picture. */
	public static Uri newOutputUri(Context context) {
		return Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
	}

	/**
	 * Takes a camera/gallery result: reads the picture (the gallery's data uri, else the output the camera wrote), cuts its
	 * centre to aspectX:aspectY, scales it to outputX x outputY and writes it as JPEG to the output. False when cancelled or unreadable.
	 */
	public static boolean cropResult(Context context, int requestCode, int resultCode, Intent data, Uri output,
			int aspectX, int aspectY, int outputX, int outputY) {
		if (resultCode != Activity.RESULT_OK || output == null) {
			return false;
		}
		Uri src = requestCode == REQUEST_GALLERY && data != null && data.getData() != null ? data.getData() : output;
		try {
			Bitmap bmp;
			try (InputStream in = "file".equals(src.getScheme()) ? new FileInputStream(src.getPath())
					: context.getContentResolver().openInputStream(src)) {
				bmp = BitmapFactory.decodeStream(in);
			}
			if (bmp == null) {
				return false;
			}
			int w = bmp.getWidth(), h = bmp.getHeight();
			int cw = Math.max(1, Math.min(w, h * aspectX / aspectY)), ch = Math.max(1, Math.min(h, w * aspectY / aspectX));
			Bitmap cut = Bitmap.createScaledBitmap(Bitmap.createBitmap(bmp, (w - cw) / 2, (h - ch) / 2, cw, ch), outputX, outputY, true);
			try (OutputStream out = new FileOutputStream(output.getPath())) {
				return cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
}
