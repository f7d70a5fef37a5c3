/*
 * Holds a province name and a city list that starts empty. Callers add cities through the live
 * list that getCityList returns.
 */
package com.telnezo.delivery.model.address;

import java.util.ArrayList;
import java.util.List;

/**
 * 省
 */
public class ProvinceModel {
	private String name;
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public String getName() {
		return name;
	}
}
