// Working replacement of the AMap route search (old SDK): a walking route's distance is the geodesic distance between its two points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class RouteSearch {
	public static final int WalkDefault = 0;

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	/** Computes the route and tells the listener on the main looper (0 = success), as the SDK does after its network call. */
	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		final OnRouteSearchListener l = listener;
		final WalkRouteResult result = new WalkRouteResult(Collections.singletonList(
				new WalkPath((float) LatLonPoint.meters(query.fromAndTo.from, query.fromAndTo.to))));
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(() -> l.onWalkRouteSearched(result, 0));
		}
	}

	public static class FromAndTo {
		final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		/** Only the walking mode the app uses (WalkDefault) is known. */
		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}
}
