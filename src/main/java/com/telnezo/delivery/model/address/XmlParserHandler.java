/*
 * Builds the province, city and district tree as SAX start tags arrive, keeping province and city
 * as the current parents. Elements with other names are skipped, and end tags are not handled, so
 * nesting comes only from document order. For example, province A, then city B, then district C
 * gives A with cities [B], and B with districts [C].
 */
package com.telnezo.delivery.model.address;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：
 * &lt;province name&gt;&lt;city name&gt;&lt;district name zipcode/&gt;...
 */
public class XmlParserHandler extends DefaultHandler {
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel province;
	private CityModel city;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = attributes.getValue("name");
		// A city must follow a province, and a district must follow a city. Otherwise province or
		// city is still null and the add throws NullPointerException.
		if ("province".equals(qName)) {
			province = new ProvinceModel(name);
			provinceList.add(province);
		} else if ("city".equals(qName)) {
			city = new CityModel(name);
			province.getCityList().add(city);
		} else if ("district".equals(qName)) {
			city.getDistrictList().add(new DistrictModel(name, attributes.getValue("zipcode")));
		}
	}
}
