// Plain stand-in for the phone's media scanner, which Robolectric lacks (a shadow of MediaStore, named in robolectric.properties): Android scans the file:// camera output of an app targeting below 30 and hands the camera content://media/<the file's path>.
package com.telnezo.delivery;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.class)
public class MediaScannerStandIn {
	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(file.getPath()).build();
	}
}
