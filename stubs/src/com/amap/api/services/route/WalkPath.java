// Working replacement of the AMap search SDK's walking path: its length in metres, as the app reads it.
package com.amap.api.services.route;

public class WalkPath {
	private final float distance;

	WalkPath(float distance) {
		this.distance = distance;
	}

	public float getDistance() {
		return distance;
	}
}
