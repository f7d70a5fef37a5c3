// Plain stand-in for the AMap 2D map (the map renderer): keeps the camera it is moved to and tells the camera-change listener (obfuscated names as the app calls them).
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class AMap {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
	private d listener;
	private boolean notifying;

	/** Sets the camera-change listener. */
	public void a(d listener) {
		this.listener = listener;
	}

	/** Moves the camera; once it has settled the listener hears a (moving) and b (finished) on the main looper. */
	public void a(CameraUpdate update) {
		camera = update.applyTo(camera);
		if (!notifying) {
			notifying = true;
			handler.post(() -> {
				notifying = false;
				if (listener != null) {
					listener.a(camera);
					listener.b(camera);
				}
			});
		}
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** The map's UI settings. */
	public UiSettings b() {
		return uiSettings;
	}
}
