// Working replacement of the AMap search SDK's LatLonPoint (a latitude/longitude pair), written from the app's calls.
package com.amap.api.services.core;

public class LatLonPoint {
	private final double latitude, longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Geodesic (haversine) distance in metres between two points. */
	public static double meters(LatLonPoint a, LatLonPoint b) {
		double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
		double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
