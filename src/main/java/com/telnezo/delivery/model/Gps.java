/*
 * Keeps latitude and longitude as strings, so callers must parse them before doing any arithmetic.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;

/**
 * 
 * 类说明：经纬度
 */
public class Gps implements Serializable {

	private static final long serialVersionUID = 6128307731853394216L;
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
