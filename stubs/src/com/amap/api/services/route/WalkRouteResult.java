// Working replacement of the AMap search SDK's WalkRouteResult (the walking paths found), written from the app's calls.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
	private final List<WalkPath> paths;

	WalkRouteResult(List<WalkPath> paths) {
		this.paths = paths;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}
}
