/*
 * Holds a city name and a district list that starts empty. getDistrictList returns the live list,
 * which XmlParserHandler appends to.
 */
package com.telnezo.delivery.model.address;

import java.util.ArrayList;
import java.util.List;

/**
 * 市
 */
public class CityModel {
	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public String getName() {
		return name;
	}
}
