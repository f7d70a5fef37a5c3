/*
 * Reuses SelectGoodsPhotoActivity's pick-and-crop flow for an avatar. The cropped file is decoded
 * as a Bitmap and handed to a new PersonalInfo screen, and this screen then closes.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

/** 拍照或从相册选择头像: 裁好的头像交给新的个人信息页(extra "data")上传 */
public class SelectImgAndTakePhotoActivity extends SelectGoodsPhotoActivity {

	@Override
	public void onPhotoCropped(Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves width and height, so the Bitmap extra holds a quarter of the
		// pixels.
		options.inSampleSize = 2;
		Intent intent = new Intent(this, PersonalInfo.class);
		intent.putExtra("data", BitmapFactory.decodeFile(uri.getPath(), options));
		startActivity(intent);
		finish();
	}
}
