// Working replacement of the AMap search SDK's SuggestionCity (a city holding places that match a search), written from the app's calls.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;

	public SuggestionCity(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}
