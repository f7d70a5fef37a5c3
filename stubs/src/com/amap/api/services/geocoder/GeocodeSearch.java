// Plain stand-in for the AMap geocoder: the app implements its listener but never starts a geocode search, so only the listener is here.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
