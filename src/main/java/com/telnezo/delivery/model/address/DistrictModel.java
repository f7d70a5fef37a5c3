/*
 * An immutable pair of district name and zipcode, both fixed by the constructor.
 */
package com.telnezo.delivery.model.address;

/**
 * 区/县及其邮编
 */
public class DistrictModel {
	private String name;
	private String zipcode;

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
