// Plain stand-in for the AMap 2D map's camera update: a new target and/or zoom.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition p) {
		return new CameraPosition(target != null ? target : p.b, Float.isNaN(zoom) ? p.zoom : zoom);
	}
}
