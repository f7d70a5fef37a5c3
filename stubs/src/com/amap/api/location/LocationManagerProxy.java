// Plain stand-in for the AMap location service (the GPS): reports the location a setting holds; a test sets it with setTestLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private static double latitude = 39.9139, longitude = 116.4107;
	private static String province = "北京市", city = "北京市", district = "东城区";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<>();
	private boolean gpsEnable;

	/** Sets where the device is; the next fixes report it. The default lies in the POI data's city (stubs/poi.txt). */
	public static void setTestLocation(double lat, double lng, String provinceName, String cityName, String districtName) {
		latitude = lat;
		longitude = lng;
		province = provinceName;
		city = cityName;
		district = districtName;
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	/** Reports a fix on the main looper, then every minTime ms while the listener stays registered (minTime <= 0: one fix). */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		listeners.add(listener);
		final String source = gpsEnable ? "gps" : provider;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!listeners.contains(listener)) {
					return;
				}
				if (minTime > 0) {
					handler.postDelayed(this, minTime);
				} else {
					listeners.remove(listener);
				}
				listener.onLocationChanged(new AMapLocation(source, latitude, longitude, province, city, district));
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}
}
