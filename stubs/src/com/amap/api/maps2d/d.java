// Plain stand-in for the AMap 2D map's camera-change listener (obfuscated name d as the app calls it): a = moving, b = move finished.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public interface d {
	void a(CameraPosition position);

	void b(CameraPosition position);
}
