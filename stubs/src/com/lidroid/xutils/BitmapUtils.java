// Working replacement of xUtils 2 BitmapUtils: written from the app's calls (hands on to universal-image-loader).
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
	public BitmapUtils(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public <T extends View> void display(T container, String uri) {
		ImageLoader.getInstance().displayImage(uri, (ImageView) container);
	}
}
