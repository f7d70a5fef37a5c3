// Plain stand-in for the AMap geocoder's GeocodeResult (the addresses found for a name), written from the app's calls.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
	private final List<GeocodeAddress> addresses;

	public GeocodeResult(List<GeocodeAddress> addresses) {
		this.addresses = addresses;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return addresses;
	}
}
