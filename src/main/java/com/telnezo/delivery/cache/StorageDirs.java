/*
 * Builds the app's storage paths under external storage when it is mounted, and under the data
 * directory otherwise.
 */
package com.telnezo.delivery.cache;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
	
	public static String getAppDir() {
		
		String dir = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory().getPath() : Environment.getDataDirectory().getPath();
		return dir + "/jms";
	}
	
	public static String getImageCacheDir(){
		String imageCache = getAppDir() + "/imgCache";
	    File file = new File(imageCache);
        if (!file.exists()) {
                // mkdir creates only the last path segment, so the app directory must already
                // exist.
                file.mkdir();
        }
		return imageCache;
	}
}
