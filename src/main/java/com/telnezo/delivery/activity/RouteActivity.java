/*
 * Works out and shows the walking distance between two points. initData parses the end point and
 * an optional start point from string extras. With both points it starts an asynchronous AMap
 * walk-route search at once; with only the end point it first asks for a network location, and
 * that callback supplies the start. onWalkRouteSearched reads the first returned path and prints
 * its length in metres or kilometres. The location proxy exists only on the second path and is
 * released in onDestroy.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.telnezo.deliver.R;

import java.math.BigDecimal;

/**
 * 步行路线: 起点 starLat/starLong (没有则为当前位置) 到终点 endLat/endLong
 */
public class RouteActivity extends BaseActivity implements OnRouteSearchListener, AMapLocationListener {
	private TextView distanceView;
	private LocationManagerProxy locationManagerProxy;
	/**
	 * Kept as a field because, on the location path, the search starts later from
	 * onLocationChanged.
	 */
	private LatLonPoint endPoint;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_route);
		tv_header_text.setText("步行路线");
		distanceView = (TextView) findViewById(R.id.route_distance);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		endPoint = toPoint(intent.getStringExtra("endLat"), intent.getStringExtra("endLong"));
		LatLonPoint startPoint = toPoint(intent.getStringExtra("starLat"), intent.getStringExtra("starLong"));
		// A missing or unparsable destination ends the flow here, even if a start point was given.
		if (endPoint == null) {
			distanceView.setText("没有目的地的位置");
		} else if (startPoint != null) {
			searchRoute(startPoint);
		} else {
			distanceView.setText("正在定位...");
			locationManagerProxy = LocationManagerProxy.getInstance(this);
			// This activity is the listener, so the fix arrives in
			// onLocationChanged(AMapLocation), which then starts the route search.
			locationManagerProxy.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, this);
		}
	}

	@Override
	public void setListener() {
	}

	/**
	 * Catching RuntimeException covers both NumberFormatException for bad text and
	 * NullPointerException for a missing extra, so either case gives null.
	 */
	private static LatLonPoint toPoint(String lat, String lng) {
		try {
			return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void searchRoute(LatLonPoint startPoint) {
		RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(
				new RouteSearch.FromAndTo(startPoint, endPoint), RouteSearch.WalkDefault));
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		// Only error code 0 with at least one path counts as a result; every other case shows the
		// no-route message instead of a distance.
		if (errorCode != 0 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
			distanceView.setText("无返回的路径!");
			return;
		}
		float distance = result.getPaths().get(0).getDistance();
		// getDistance is in metres. 1534.6 becomes 1.5346 km and rounds half up to "1.53km"; 856.9
		// shows as "856m" because the int cast truncates.
		if (distance >= 1000) {
			distanceView.setText("步行距离" + new BigDecimal(distance / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP) + "km");
		} else {
			distanceView.setText("步行距离" + (int) distance + "m");
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only error code 0 counts as a fix; the device's coordinates then become the route's
		// start point.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			searchRoute(new LatLonPoint(location.getLatitude(), location.getLongitude()));
		} else {
			distanceView.setText("定位失败");
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	protected void onDestroy() {
		// The proxy is created only when no start point was passed, hence the null check.
		if (locationManagerProxy != null) {
			locationManagerProxy.destroy();
		}
		super.onDestroy();
	}
}
