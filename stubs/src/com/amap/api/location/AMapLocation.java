// Plain stand-in for the AMap location fix: an android Location with the province, city and district of the place and an error holder.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String province, city, district;
	private final AMapLocException exception = new AMapLocException(0);

	AMapLocation(String provider, double latitude, double longitude, String province, String city, String district) {
		super(provider);
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** The fix's error; code 0 = located. */
	public AMapLocException getAMapException() {
		return exception;
	}
}
