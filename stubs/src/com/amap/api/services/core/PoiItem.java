// Working replacement of the AMap search SDK's PoiItem (one place of the POI data file), written from the app's calls.
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint point;
	private final String title, snippet, typeDes, provinceName, cityName, adName;

	public PoiItem(LatLonPoint point, String title, String snippet, String typeDes, String provinceName, String cityName, String adName) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
		this.typeDes = typeDes;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.adName = adName;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	/** The address. */
	public String getSnippet() {
		return snippet;
	}

	public String getTypeDes() {
		return typeDes;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	/** The district. */
	public String getAdName() {
		return adName;
	}
}
