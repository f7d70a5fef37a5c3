// Plain stand-in for the AMap 2D map's CameraUpdateFactory (obfuscated names as the app calls them: a(zoom), a(target)).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
	public static CameraUpdate a(float zoom) {
		return new CameraUpdate(null, zoom);
	}

	public static CameraUpdate a(LatLng target) {
		return new CameraUpdate(target, Float.NaN);
	}
}
