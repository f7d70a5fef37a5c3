// Plain stand-in for the AMap location service's provider names, as the app uses them.
package com.amap.api.location;

public class LocationProviderProxy {
	public static final String AMapNetwork = "lbs";
}
