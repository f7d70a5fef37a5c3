// Plain stand-in for the AMap 2D map's LatLng, with the obfuscated field names the app reads (b = latitude, c = longitude).
package com.amap.api.maps2d.model;

public class LatLng {
	public final double b, c;

	public LatLng(double latitude, double longitude) {
		this.b = latitude;
		this.c = longitude;
	}
}
