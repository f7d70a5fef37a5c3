// Plain stand-in for the AMap 2D map's camera position, with the obfuscated field name the app reads (b = target).
package com.amap.api.maps2d.model;

public class CameraPosition {
	public final LatLng b;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.b = target;
		this.zoom = zoom;
	}
}
