/*
 * Shrinks images for upload so that the longer side stays within 1024 pixels, either by scaling a
 * bitmap in memory or by sampling while a file is decoded, and turns any Drawable into a Bitmap.
 */
package com.telnezo.delivery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片缩放工具类（上传前压缩），Base64 编码见 BitmapUtils2
 */
public class ImageUtils {
	/** 上传图片的最长边 */
	private static final int MAX_SIDE = 1024;

	/** 将相册图片缩到最长边不超过 MAX_SIDE */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// For example, 3000 x 2000 gives a scale of about 2.93 and, through transformBitmap, a
		// 1024 x 683 bitmap; smaller images are returned as the same object.
		return side <= MAX_SIDE ? bitmap : transformBitmap(bitmap, (float) side / MAX_SIDE);
	}

	/** 按采样率读取拍照文件，最长边不超过 MAX_SIDE */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size until the sampled longer side fits: 4000 pixels needs 4, because
		// 4000/2 is 2000 but 4000/4 is 1000.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is floored at 1 to keep
		// createBitmap from rejecting the size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** 宽高各缩小为 1/scale */
	public static Bitmap transformBitmap(Bitmap bitmap, float scale) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() / scale)),
				Math.max(1, Math.round(bitmap.getHeight() / scale)), true);
	}
}
